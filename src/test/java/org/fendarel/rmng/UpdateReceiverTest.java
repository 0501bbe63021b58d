package org.fendarel.rmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import lxserver.StandInServer;

import org.fendarel.backend.persistence.TraverseService_;
import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.rmng.thread.IRateHandlerImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Connectivity in the running app: the receivers declared for CONNECTIVITY_CHANGE pause the
 * quote polling when the network goes and start it again when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpdateReceiverTest {

    @Test
    public void connectivityLossAndReturnStopAndRestartThePolling() throws Exception {
        AppHost host = AppHost.start();
        StandInServer server = AppHost.server();
        try {
            host.launchPastSplash();
            LxApplication app = LxApplication_.getInstance();
            app.setRateHandler(new IRateHandlerImpl(null));
            app.getRMngProxy().subscribe(new String[]{"EURUSD"});
            host.waitFor("quote polls", 10_000, () -> polls(server) > 0);

            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            List<ComponentName> started = broadcastConnectivity(app);
            assertTrue("the dictionaries service is not started on a loss", !started.contains(traverseService(app)));
            host.run(1500);
            int offline = polls(server);
            host.run(2500);
            assertEquals("polls while offline", offline, polls(server));

            shadowOf(connectivity).setActiveNetworkInfo(network);
            started = broadcastConnectivity(app);
            assertTrue("the dictionaries service is started on a connection", started.contains(traverseService(app)));
            host.waitFor("quote polls once online again", 5_000, () -> polls(server) > offline + 1);
        } finally {
            host.stop();
        }
    }

    private static int polls(StandInServer server) {
        return server.served("/(demo|real)/quotes/CurrentQuotes");
    }

    private static ComponentName traverseService(Context context) {
        return new ComponentName(context, TraverseService_.class);
    }

    /**
     * Sends the system's connectivity broadcast and returns the services the receivers start (the
     * intents are handed on to the host as they came).
     */
    private static List<ComponentName> broadcastConnectivity(Context app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = shadowOf((android.app.Application) app).getNextStartedService()) != null; ) {
            intents.add(intent);
        }
        List<ComponentName> components = new ArrayList<>();
        for (Intent intent : intents) {
            components.add(intent.getComponent());
            app.startService(intent);
        }
        return components;
    }
}
