package org.fendarel.libertex.navigation.confirm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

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
 * Confirm, from My Account's engagement bonus: a wrong SMS code is refused with the server's
 * message; the code the server sent then confirms the phone, and Main comes back on the real
 * account the bonus went to.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ConfirmTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void wrongCodeIsRefusedAndTheIssuedOneConfirmsThePhone() {
        host = AppHost.start();
        JsonObject data = AppHost.server().data;
        String phone = data.getAsJsonArray("clients").get(1).getAsJsonObject().get("phone").getAsString();
        JsonObject texts = data.getAsJsonObject("ui_elements");
        // the switch to the bonus's account comes with the account poll after the open one
        AppHost.server().setPollMillis(2000);
        host.logIn("trader@lx.example", "trader123");
        host.openDrawer();
        host.clickText(data.getAsJsonObject("ui_elements").get("title_bill").getAsString());
        host.waitFor("the engagement bonus", 30_000, () -> shown(R.id.moreInfoBonus));
        host.click(R.id.moreInfoBonus);

        host.waitForActivity(ConfirmActivity.class, 20_000);
        host.waitFor("the phone", 10_000, () -> shown(R.id.editTextInput));
        assertEquals(phone, field(R.id.editTextInput).getText().toString());
        host.click(R.id.btnConfirm);
        host.waitFor("the SMS code field", 20_000, () -> shown(R.id.codeEt));
        field(R.id.codeEt).setText("0000".equals(AppHost.server().lastSmsCode(phone)) ? "1111" : "0000");
        host.click(R.id.btnConfirm);
        host.waitForText(data.getAsJsonObject("bank").get("wrongCode").getAsString(), 20_000);
        host.click(R.id.negativeBtn);

        // the screen goes back to the confirmation form, which asks for a new code
        host.waitFor("the phone form", 10_000, () -> shown(R.id.editTextInput));
        host.click(R.id.btnConfirm);
        host.waitFor("the code field", 20_000, () -> shown(R.id.editTextCode));
        field(R.id.editTextCode).setText(AppHost.server().lastSmsCode(phone));
        host.click(R.id.btnConfirm);

        host.waitForActivity(MainActivity.class, 30_000);
        host.waitForText(texts.get("engagement_money_deposited").getAsString(), 20_000);
        assertEquals(AccountType.Real, AuthDataContext.getInstance().getAccountType());
    }

    private EditText field(int id) {
        return (EditText) host.current().findViewById(id);
    }

    private boolean shown(int id) {
        View view = host.current().findViewById(id);
        return view != null && view.isShown();
    }
}
