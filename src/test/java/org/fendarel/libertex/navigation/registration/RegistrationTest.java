package org.fendarel.libertex.navigation.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Registration from Preview's Open an account: a demo account through the form, the country and
 * the city picked from their lists; the server's messages for an e-mail already taken and an empty
 * phone first, then the success page and Main with the new account, its login in the drawer's header.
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
        Form form = new Form(host);
        form.open(R.id.rowCreateDemo);
        form.pick(R.id.etCountry, "Germany");
        form.pick(R.id.etCity, "Nuremberg");

        form.field(R.id.etEmail).setText("demo@lx.example");
        form.field(R.id.etPassword).setText("secret1");
        // The password field's row holds the whole field beside the Show button.
        assertTrue(form.field(R.id.etPassword).getBottom() <= ((View) form.field(R.id.etPassword).getParent()).getHeight());
        host.click(R.id.radio_middle);
        host.click(R.id.btnCreate);
        host.waitFor("the server's messages", 20_000, () -> form.field(R.id.etPhone).getError() != null);
        assertEquals(bank.get("emailTaken").getAsString(), String.valueOf(form.field(R.id.etEmail).getError()));
        assertEquals(bank.get("required").getAsString(), String.valueOf(form.field(R.id.etPhone).getError()));

        form.field(R.id.etEmail).setText(EMAIL);
        form.field(R.id.etPhone).setText("+491701234567");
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
        // The form asks no names: the drawer's header shows the login.
        host.openDrawer();
        host.waitFor("the header's name", 20_000, () -> EMAIL.equals(((TextView) host.current().findViewById(R.id.username)).getText().toString()));
    }
}
