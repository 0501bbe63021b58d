/*
 * Logs in as a client whose drawer offers a move to a real account and takes that switch. The test
 * expects the registration form with its source extra, and nothing else open.
 */
package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertEquals;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.registration.FillingActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A client without a real account who takes the drawer's switch to it gets the form that opens
 * one, for a real account.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class SwitchToNewAccountTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theSwitchToAMissingRealAccountOpensItsRegistration() {
        host = AppHost.start();
        host.logIn("trader@lx.example", "trader123");
        MainScreen.openDrawer(host);
        // The offer's label is waited for before the click, so the button pressed is the one that
        // leads to the real account.
        host.waitForText("Go to the real account", 30_000);
        host.click(R.id.btnBillGo);
        FillingActivity form = host.waitForActivity(FillingActivity.class, 30_000);
        // The form must receive type_register_from as 1; the default of -1 makes the check fail if
        // the extra is absent.
        assertEquals(1, form.getIntent().getIntExtra("type_register_from", -1));
        // A single activity in all means Main does not stay beneath the form.
        assertEquals(1, host.activities().size());
    }
}
