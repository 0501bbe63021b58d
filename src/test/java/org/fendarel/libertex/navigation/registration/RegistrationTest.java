package org.fendarel.libertex.navigation.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Registration from Preview's Open an account: a demo account through the form, the country and
 * the city picked from their lists; the server's messages for an e-mail already taken and an empty
 * phone first, then the success page and Main with the new account.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RegistrationTest {

    private static final String EMAIL = "new@lx.example";

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void demoAccountThroughTheFormAfterTheServersMessagesOpensMainWithIt() {
        host = AppHost.start();
        JsonObject bank = AppHost.server().data.getAsJsonObject("bank");
        JsonObject texts = AppHost.server().data.getAsJsonObject("ui_elements");
        host.launch();
        host.waitForActivity(PreviewActivity.class, 120_000);
        host.click(R.id.create_account_btn);
        host.waitForActivity(FillingActivity.class, 10_000);
        host.waitFor("the choice of account", 10_000, () -> shown(R.id.rowCreateDemo));
        host.click(R.id.rowCreateDemo);

        host.waitFor("the form", 10_000, () -> shown(R.id.etCountry));
        pick(R.id.etCountry, "Germany");
        assertEquals("Germany", field(R.id.etCountry).getText().toString());
        pick(R.id.etCity, "Nuremberg");
        assertEquals("Nuremberg", field(R.id.etCity).getText().toString());

        field(R.id.etEmail).setText("demo@lx.example");
        field(R.id.etPassword).setText("secret1");
        host.click(R.id.radio_middle);
        host.click(R.id.btnCreate);
        host.waitFor("the server's messages", 20_000, () -> field(R.id.etPhone).getError() != null);
        assertEquals(bank.get("emailTaken").getAsString(), String.valueOf(field(R.id.etEmail).getError()));
        assertEquals(bank.get("required").getAsString(), String.valueOf(field(R.id.etPhone).getError()));

        field(R.id.etEmail).setText(EMAIL);
        field(R.id.etPhone).setText("+491701234567");
        host.click(R.id.btnCreate);
        host.waitForText(texts.get("success_info_create_demo").getAsString(), 20_000);
        assertEquals(EMAIL, ((TextView) host.current().findViewById(R.id.tvEmail)).getText().toString());

        host.click(R.id.btnStartWork);
        host.waitForActivity(MainActivity.class, 60_000);
        AuthDataContext session = AuthDataContext.getInstance();
        assertEquals(EMAIL, session.getLogin());
        assertEquals(AccountType.Demo, session.getAccountType());
        assertNotEquals(0, session.getDemoId());
        assertEquals(0, session.getRealId());
    }

    /** Focuses the form's field, which opens its list, and picks the row that shows the name. */
    private void pick(int fieldId, String name) {
        field(fieldId).requestFocus();
        host.waitFor("the list for " + name, 10_000, () -> row(name) != null);
        ListView list = (ListView) host.current().findViewById(R.id.listView);
        View row = row(name);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        host.waitFor("the form with " + name, 10_000, () -> shown(fieldId) && name.equals(field(fieldId).getText().toString()));
    }

    private View row(String name) {
        ListView list = (ListView) host.current().findViewById(R.id.listView);
        if (list == null || !list.isShown()) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private EditText field(int id) {
        return (EditText) host.current().findViewById(id);
    }

    private boolean shown(int id) {
        View view = host.current().findViewById(id);
        return view != null && view.isShown();
    }
}
