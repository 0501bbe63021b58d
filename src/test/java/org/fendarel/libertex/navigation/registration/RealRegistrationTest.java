package org.fendarel.libertex.navigation.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.refill.RefillBalanceActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Registration of a real account: names, the birth date from its picker and the city from the
 * default country's list; the server keeps the account in dealing a few seconds, the app asks for
 * its status until it is created, and the payment offer opens the refill screen, whose Back opens
 * Main on it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RealRegistrationTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void realAccountWaitsInDealingThenOpensMainOnIt() {
        host = AppHost.start();
        JsonObject texts = AppHost.server().data.getAsJsonObject("ui_elements");
        Form form = new Form(host);
        form.open(R.id.rowCreateReal);
        form.field(R.id.etFirstName).setText("Rita");
        form.field(R.id.etLastName).setText("Real");
        form.field(R.id.etEmail).setText("rita@lx.example");
        form.field(R.id.etPassword).setText("secret1");
        form.field(R.id.etPhone).setText("+447700900123");
        form.field(R.id.etDateOfBirth).requestFocus();
        host.waitFor("the date picker", 10_000, () -> form.shown(R.id.positiveBtn));
        host.click(R.id.positiveBtn);
        host.waitFor("the birth date", 10_000, () -> form.field(R.id.etDateOfBirth).length() > 0);
        form.pick(R.id.etCity, "Manchester");

        host.click(R.id.btnCreate);
        host.waitForText(texts.get("success_info_create_real").getAsString(), 30_000);
        // Payment opens the refill screen in place of the registration's screens; Back leaves it
        // for Main.
        host.click(R.id.btnPayment);
        host.waitForActivity(RefillBalanceActivity.class, 30_000);
        assertEquals(1, host.activities().size());
        host.pressBack();
        host.waitForActivity(MainActivity.class, 60_000);
        AuthDataContext session = AuthDataContext.getInstance();
        assertEquals("rita@lx.example", session.getLogin());
        assertEquals(AccountType.Real, session.getAccountType());
        assertNotEquals(0, session.getRealId());
    }
}
