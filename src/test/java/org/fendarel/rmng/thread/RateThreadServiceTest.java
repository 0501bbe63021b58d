package org.fendarel.rmng.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lxserver.StandInServer;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxConst;
import org.fendarel.libertex.events.LifecycleEvent;
import org.fendarel.rmng.model.thread.Quotes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowProcess;

/**
 * The quotes service in the running app: RateThreadService, bound by the application at its start
 * in the process LxConst names, polls the server for the subscribed symbols and hands the quotes to
 * the registered handlers, until the app's exit stops it with STOP_RESET.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RateThreadServiceTest {

    private static final String QUOTES = "/demo/quotes/CurrentQuotes";

    @Test
    public void deliversQuotesToARegisteredHandlerUntilStopReset() throws Exception {
        AppHost host = AppHost.start();
        StandInServer server = AppHost.server();
        try {
            host.logIn("demo@lx.example", "demo123");
            LxApplication app = LxApplication_.getInstance();
            // ensureRMngRunning looks for the service in this process
            assertEquals(LxConst.getServiceName(), app.getPackageManager()
                    .getServiceInfo(new ComponentName(app, RateThreadService.class), 0).processName);
            assertTrue("the service's notification", notification(app, R.drawable.ic_main_trading) != null);

            // a handler registered as the invest screen registers it, and its symbol subscribed
            List<Quotes> received = new CopyOnWriteArrayList<>();
            IRateHandlerImpl handler = new IRateHandlerImpl(received::add);
            app.setRateHandler(handler);
            app.getRMngProxy().subscribe(new String[]{"EURUSD"});
            host.waitFor("EURUSD quotes", 10_000,
                    () -> received.stream().anyMatch(quotes -> quotes.getQuoteBySymbol("EURUSD") != null));

            // the same handler under a second key leaves no empty entry among the handlers
            app.getRMngProxy().registerHandler(handler, 1);
            assertFalse("an empty entry", Arrays.asList(IRateServiceImpl.getDataListeners()).contains(null));
            app.getRMngProxy().unregisterHandler(handler, 1);

            // the invest screen's handler goes: the positions' quotes are subscribed again
            app.removeRateHandler();
            host.run(1500);
            int polls = server.served(QUOTES);
            host.waitFor("quote polls after the handler went", 3_000, () -> server.served(QUOTES) > polls + 1);

            // the app's exit stops the service with STOP_RESET, which ends its process
            EventBus.getDefault().post(new LifecycleEvent.Destroy());
            host.waitFor("the quotes process to end", 5_000, () -> ShadowProcess.wasKilled(Process.myPid()));
            host.waitFor("the service's notification to go", 5_000,
                    () -> notification(app, R.drawable.ic_main_trading) == null);
        } finally {
            host.stop();
        }
    }

    private static Notification notification(Context context, int icon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.icon == icon) {
                return notification;
            }
        }
        return null;
    }
}
