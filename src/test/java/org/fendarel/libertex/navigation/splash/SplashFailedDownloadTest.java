/*
 * Checks how the splash handles a server that stops answering after one good start. The first
 * launch runs while the server is up and reaches Preview, which stores dictionaries; the server is
 * then stopped, and the second launch must fail twice, keep its reload button usable, and on Back
 * confirm stopping, after which the app goes on to Login with the stored data.
 */
package org.fendarel.libertex.navigation.splash;

import static org.junit.Assert.assertTrue;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.ViewIds;
import org.fendarel.libertex.navigation.login.LoginActivity;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A start while the server is down: the splash offers to load again, and again after a try that
 * fails too, and Back asks whether to stop loading; stopping goes on with the dictionaries already
 * stored.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SplashFailedDownloadTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void failedDownloadOffersReloadAndBackAsksWhetherToStop() {
        host = AppHost.start();
        // Prints each screen's text to standard output so a failure can be traced in the test log.
        host.printScreens(System.out::print);
        host.launch();
        host.waitForActivity(PreviewActivity.class, 120_000);
        // Every launch from here on finds the server stopped.
        AppHost.server().stop();

        host.launch();
        host.waitForText("[Try again]", 30_000);
        // Closes the error dialog so the reload button underneath can be pressed.
        host.click(R.id.negativeBtn);
        host.click(ViewIds.SPLASH_BUTTON_RELOAD_ID);
        // Both the text and the dialog button are required, so the wait ends on the second
        // failure's dialog.
        host.waitFor("the second try to fail", 30_000, () -> host.shows("[Try again]")
                && host.current().findViewById(R.id.negativeBtn) != null);
        host.click(R.id.negativeBtn);
        assertTrue("the reload button can be pressed again",
                host.current().findViewById(ViewIds.SPLASH_BUTTON_RELOAD_ID).isEnabled());
        host.pressBack();
        host.waitForText("Stop loading the data?", 5_000);
        // Confirms stopping; with dictionaries from the first start, the app goes on to Login.
        host.click(R.id.positiveBtn);
        host.waitForActivity(LoginActivity.class, 10_000);
    }
}
