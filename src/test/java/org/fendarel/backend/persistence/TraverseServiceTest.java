package org.fendarel.backend.persistence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import lxserver.StandInServer;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The periodic dictionary update in the running app: each finished load broadcasts
 * .RatingsUpdated, its receiver posts a LoadEvent, and five minutes later the application has
 * TraverseService traverse the dictionaries again, writing what the server changed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TraverseServiceTest {

    @Test
    public void periodicUpdateRefreshesADictionaryTheServerChanged() {
        AppHost host = AppHost.start();
        StandInServer server = AppHost.server();
        try {
            host.launchPastSplash();
            assertEquals("No connection to the server", DictionaryManager.getInstance().getMessage("6101"));

            server.data.getAsJsonObject("messages").addProperty("6101", "The server cannot be reached");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TraverseService.DELAY));
            host.waitFor("the changed message", 20_000,
                    () -> "The server cannot be reached".equals(DictionaryManager.getInstance().getMessage("6101")));

            // the service shows its notification while it updates, in the dictionaries' words
            NotificationManager manager = (NotificationManager) LxApplication_.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = null;
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                shown = notification.icon == android.R.drawable.stat_sys_download ? notification : shown;
            }
            assertEquals("Updating", shown.extras.getString(Notification.EXTRA_TITLE));
        } finally {
            host.stop();
        }
    }
}
