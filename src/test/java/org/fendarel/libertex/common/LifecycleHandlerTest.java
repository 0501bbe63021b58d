package org.fendarel.libertex.common;

import lxserver.StandInServer;

import org.fendarel.libertex.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Going to the background and back in the running app: LifecycleHandler and the application's
 * transition timer refresh the bank session and update the dictionaries at once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LifecycleHandlerTest {

    private static final String SESSION_REFRESH = "/fxbank/public_api/refreshSession";
    private static final String MESSAGES_INFO = ".*/messages/.*/info";

    @Test
    public void comingBackFromTheBackgroundRefreshesTheSessionAndTheDictionaries() {
        AppHost host = AppHost.start();
        StandInServer server = AppHost.server();
        try {
            host.logIn("demo@lx.example", "demo123");
            int refreshes = server.served(SESSION_REFRESH);
            int updates = server.served(MESSAGES_INFO);

            // longer than the two seconds after which the app counts as in the background
            host.background(3_000);
            host.waitFor("the session refresh", 10_000, () -> server.served(SESSION_REFRESH) > refreshes);
            host.waitFor("the dictionaries update", 10_000, () -> server.served(MESSAGES_INFO) > updates);
        } finally {
            host.stop();
        }
    }
}
