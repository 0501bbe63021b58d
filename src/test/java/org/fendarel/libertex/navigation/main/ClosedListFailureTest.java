package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertTrue;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A closed-positions request that fails while the device is online reaches the Closed list as its
 * own failure: the list ends its loading empty (the flow report does the same).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class ClosedListFailureTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aFailedRequestEndsTheClosedListsLoadingEmpty() {
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");
        MainScreen.closeTour(host);
        MainScreen.open(host, "Investments", "Closed");
        host.waitFor("the closed positions", 20_000, () -> MainScreen.texts(host, R.id.invSubinfo).size() == 3);

        // The server can no longer be reached; the list is opened again.
        AppHost.server().stop();
        MainScreen.open(host, "Investments", "Positions");
        MainScreen.open(host, "Investments", "Closed");
        host.waitFor("the loading to end", 30_000,
                () -> !host.shows("(busy)") && host.current().findViewById(R.id.linearEmpty).isShown());
        assertTrue(MainScreen.texts(host, R.id.invSubinfo).isEmpty());
    }
}
