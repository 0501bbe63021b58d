/*
 * Installs a process-wide uncaught-exception handler that, on a crash, schedules KittyActivity_ to
 * open two seconds later, stops the rate and traverse services, passes the crash on to the
 * previous default handler and exits. connect() must run before any crash, since uncaughtException
 * uses the stored application.
 */
package org.fendarel.libertex.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.fendarel.backend.persistence.TraverseService_;
import org.fendarel.libertex.navigation.kitty.KittyActivity_;
import org.fendarel.libertex.utils.Singleton;
import org.fendarel.rmng.LxRMngProvider;
import org.fendarel.rmng.thread.RateThreadService;

final class LxKittyHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured at class load, before connect() replaces the default, so delegation goes to the
     * earlier handler instead of back into this one.
     */
    private static final Thread.UncaughtExceptionHandler sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private static final transient Singleton<LxKittyHandler> sInstance = new Singleton<LxKittyHandler>() {
        @Override
        protected LxKittyHandler create() {
            return new LxKittyHandler();
        }
    };

    private static final long DELAY = 2000L;

    private LxApplication mApp;

    private LxKittyHandler() {

        // do nothing
    }

    /* package */
    static synchronized void connect(final LxApplication app) {
        sInstance.get().mApp = app;
        Thread.setDefaultUncaughtExceptionHandler(sInstance.get());
    }

    @Override
    public void uncaughtException(final Thread thread, Throwable ex) {
        final Intent launchIntent = new Intent(mApp, KittyActivity_.class);
        final PendingIntent pending = PendingIntent.getActivity(mApp, 0, launchIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        LxRMngProvider.stop(mApp, RateThreadService.class);
        TraverseService_.intent(mApp).stop();
        // RTC uses wall-clock time; the alarm is set before the process exits so the activity can
        // start after it has died.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + DELAY, pending);
        sDefaultHandler.uncaughtException(thread, ex);
        System.exit(-9);
    }
}
