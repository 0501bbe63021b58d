package org.fendarel.backend.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import lxserver.StandInServer;

import org.fendarel.backend.persistence.TraverseService;
import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.rmng.thread.IRateHandlerImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The UPDATE broadcast (sent when another server is chosen in the settings) in the running app:
 * the receivers declared for it point the quotes service and the dictionaries service at that
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpdateReceiverTest {

    /**
     * Path patterns passed to served: quote polls for demo or real accounts, and any request under
     * /terminal/ for the dictionaries.
     */
    private static final String QUOTES = "/(demo|real)/quotes/CurrentQuotes";
    private static final String DICTIONARIES = "/terminal/.*";

    @Test
    public void updateWithAnotherServerRePointsTheServices() throws Exception {
        // Port 0 gives this server a free port; passing it to start lists it second in the
        // settings, after the host's own server.
        StandInServer other = StandInServer.start(0);
        AppHost host = AppHost.start(other);
        StandInServer first = AppHost.server();
        try {
            host.launchPastSplash();
            LxApplication app = LxApplication_.getInstance();
            app.setRateHandler(new IRateHandlerImpl(null));
            // Subscribing to one symbol makes the app poll quotes, which the waits below count.
            app.getRMngProxy().subscribe(new String[]{"EURUSD"});
            host.waitFor("quote polls", 10_000, () -> first.served(QUOTES) > 0);
            // the periodic update has run since the start
            int messages = first.served(".*/messages/.*/info");
            // Advancing the main looper by the service's delay runs the posted periodic update, so
            // the count of message requests rises.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TraverseService.DELAY));
            host.waitFor("the periodic update", 20_000, () -> first.served(".*/messages/.*/info") > messages);

            // With config 1 the test expects the second server in the settings, the other one, to
            // be chosen.
            app.sendBroadcast(new Intent(".UPDATE").putExtra("config", 1));
            host.waitFor("quote polls to the other server", 10_000, () -> other.served(QUOTES) > 1);
            host.waitFor("the dictionaries from the other server", 10_000, () -> other.served(DICTIONARIES) > 0);
            int polls = first.served(QUOTES);
            // After 2.5 s the first server may have served at most one poll beyond the count taken
            // above.
            host.run(2500);
            assertTrue("quote polls to the first server", first.served(QUOTES) <= polls + 1);
        } finally {
            host.stop();
            other.stop();
        }
    }
}
