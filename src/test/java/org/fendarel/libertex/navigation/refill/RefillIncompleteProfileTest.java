package org.fendarel.libertex.navigation.refill;

import android.widget.EditText;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.navigation.registration.FillingActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A card refill of a client whose profile lacks the birthday: the server refuses the payment as
 * an incomplete profile, and the refill opens the registration form with the profile filled in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RefillIncompleteProfileTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aRefillOfAnIncompleteProfileOpensTheRegistrationFormFirst() {
        host = AppHost.start();
        host.logIn("newcomer@lx.example", "newcomer123");
        host.openDrawer();
        host.clickText(el(R.string.title_bill));
        host.waitForText("[" + el(R.string.add_money) + "]", 20_000);
        host.click(R.id.buttonRefillBalance);
        host.waitForActivity(RefillBalanceActivity.class, 20_000);
        host.click(R.id.button_refill_card);
        ((EditText) host.current().findViewById(R.id.editTextSum)).setText("150");
        host.click(R.id.button_further);

        host.waitForActivity(FillingActivity.class, 20_000);
        host.waitForText("[edit Nina]", 10_000);
        host.waitForText("[edit +34931234567]", 10_000);
    }


    private static String el(int id) {
        return DictionaryManager.getInstance().getUiElement(id);
    }
}
