/*
 * Simulates a crash after the first screen has shown and checks both halves of the restart. First,
 * the alarm the uncaught-exception path schedules must point at KittyActivity_. Then, with every
 * shown activity finished, the app must come back through KittyActivity to Login. The long first
 * wait covers the app's cold start before Preview appears.
 */
package org.fendarel.libertex.navigation.kitty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.navigation.login.LoginActivity;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Crash restart: an uncaught exception sets the alarm that starts KittyActivity_, which routes by
 * the stored session (none here: Login, the intro having been seen).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CrashRestartTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void crashRestartsThroughKittyWhichRoutesByTheStoredSession() throws Exception {
        host = AppHost.start();
        host.launch();
        host.waitForActivity(PreviewActivity.class, 120_000);

        // The exception is thrown on a thread of its own so it reaches the uncaught-exception
        // handler rather than failing the test thread. join returns only after that thread, and
        // the handler running on it, is done, so the alarm is read after it is set.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm reads the alarm without removing it, and the shadow of its
        // PendingIntent gives back the saved intent, whose component names the activity to start.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(KittyActivity_.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The process ended with the crash; the alarm starts the app again.
        for (Activity shown : host.activities()) {
            // With every shown activity finished nothing is left on screen, so the next activity
            // to appear has to come from the restart.
            shown.finish();
        }
        host.waitForActivity(KittyActivity.class, 10_000);
        // Login has the longer limit because Kitty routes by the stored session before it opens.
        host.waitForActivity(LoginActivity.class, 30_000);
    }
}
