package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.navigation.login.LoginActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The session ends on the server's side: the next request of the session is refused as
 * unauthorized, the app logs out (the server's /Logout) and closes Main; started again, it opens
 * Login.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class SessionEndTest {

    private static final String LOGOUT = ".*/Logout";

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void anEndedSessionLogsOutAndTheAppStartsAtLogin() {
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");
        host.waitForText("$100 with multiplier 50", 30_000);
        assertEquals(0, AppHost.server().served(LOGOUT));

        AppHost.server().endSessions();
        // The closed positions are asked for in the ended session.
        MainScreen.open(host, "Investments", "Closed");
        host.waitFor("the logout", 20_000, () -> AppHost.server().served(LOGOUT) > 0);
        host.waitFor("Main to close", 5_000, () -> host.current() == null);

        host.launch();
        // The stored session is refused: Splash goes on to the login form.
        host.waitForActivity(LoginActivity.class, 60_000);
        assertTrue(host.shows("[Log in]"));
    }
}
