/*
 * Tracks whether any activity of the app is on screen by counting start and stop callbacks, and
 * posts EventBus events when the app moves between hidden and visible. Start and stop drive the
 * visibility counters, while pause and resume call the LxApplication transition timer, and resume
 * also reads its wasInBackground field. The counters are static, so every registered instance
 * shares them.
 */
package org.fendarel.libertex.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.j256.ormlite.dao.Dao;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.List;

import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsItem;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.LoadEvent;

public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Visible means more starts than stops; with overlapping activities, e.g. A started (1,0), B
     * started (2,0), A stopped (2,1), the app stays visible until B stops (2,2).
     */
    private static int started = 0;
    private static int stopped = 0;

    private EventBus bus = EventBus.getDefault();

    public LifecycleHandler() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Read before incrementing so only the hidden-to-visible change, e.g. from 0 started and 0
        // stopped to 1 and 0, can post the profile update below.
        boolean wasVisible = isApplicationVisible();
        started++;

        // if visible -> false @before started, since become visible after this event
        if (!wasVisible) {
            try {
                Dao<UiElementsItem, String> uiDao = DatabaseManager.getInstance().getHelper().getuiElementsDao();
                List<UiElementsItem> items = uiDao.queryForAll();

                if (!items.isEmpty() && !activity.getClass().toString().contains("Kitty")) {
                    LxLog.e("qa persistance ", "start");
                    bus.post(new AccountEvent.To.UpdateAfterBackgroundUserProfile());
                }

            } catch (SQLException e) {
                // A database error is only printed; the activity still starts and no update event
                // is posted.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Throws ClassCastException if the application object is not an LxApplication.
        LxApplication myApp = (LxApplication) activity.getApplication();
        if (myApp.wasInBackground){
            //Do specific came-here-from-background code
            bus.post(new LoadEvent.LoadEventAfterComeBackground());
        }

        // Runs on every resume after the background check, so wasInBackground is read before the
        // timer is stopped.
        myApp.stopActivityTransitionTimer();
        myApp.ensureRMngRunning();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LxApplication myApp = (LxApplication) activity.getApplication();
        // Pairs with the stop in onActivityResumed: a pause followed by another activity's resume
        // stops the timer again.
        myApp.startActivityTransitionTimer();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;

        // Checked after incrementing, so the events fire only when this stop brings stopped up to
        // started.
        if (!isApplicationVisible()) {
            bus.post(new LoadEvent.Stop());
            bus.post(new AccountEvent.To.StopProfileUpdating());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static boolean isApplicationVisible() {
        return started > stopped;
    }
}
