/*
 * Checks the app's reaction to a change of device language. The test gets past splash, counts
 * UI-dictionary downloads, switches the locale to Germany and waits for Splash to run again and
 * reach Preview or Login. It then asserts exactly one more download, a UI text read back from the
 * dictionary, and the new locale stored in preferences.
 */
package org.fendarel.xpoint.locale;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import lxserver.StandInServer;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.navigation.login.LoginActivity;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.fendarel.libertex.navigation.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A change of the device language in the running app: the next screen that starts clears the
 * dictionaries and the app starts again at Splash, which loads them again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LxLocaleMonitorTest {

    /**
     * Matches any request path with ui_elements and data segments, whatever the language between
     * them.
     */
    private static final String UI_ELEMENTS_DATA = ".*/ui_elements/.*/data";

    @Test
    public void localeChangeRestartsAtSplashWithTheDictionariesLoadedAgain() {
        // Locale.getDefault is global to the JVM, so the previous value is put back in finally for
        // the tests that follow.
        Locale locale = Locale.getDefault();
        AppHost host = AppHost.start();
        StandInServer server = AppHost.server();
        try {
            host.launchPastSplash();
            // The count before the change, so the check below sees exactly one reload.
            int loads = server.served(UI_ELEMENTS_DATA);

            host.changeLocale(Locale.GERMANY);
            host.waitForActivity(SplashActivity.class, 10_000);
            // Up to 180 s, since the dictionaries are downloaded again before the first screen
            // after Splash.
            host.waitFor("the first screen after Splash", 180_000,
                    () -> host.current() instanceof PreviewActivity || host.current() instanceof LoginActivity);
            assertEquals(loads + 1, server.served(UI_ELEMENTS_DATA));
            assertEquals("18 to 25", DictionaryManager.getInstance().getUiElement("accountCreateAgeLow"));
            // Locale.GERMANY.toString() is de_DE, the form the stored preference must hold.
            assertEquals(Locale.GERMANY.toString(), PrefUtils.getLxPref().locale().get());
        } finally {
            Locale.setDefault(locale);
            host.stop();
        }
    }
}
