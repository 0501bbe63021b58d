/*
 * Counts taps to open a dialog for saving logs. Four taps arm a flag, and a fifth tap while armed
 * shows the dialog if the lx_root directory exists on external storage, then resets. A reset
 * posted on a Handler clears the count and the flag when taps stop.
 */
package org.fendarel.libertex.navigation.internal.core;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.popups.PopupSegment;

@EBean
public class ClickSegment {

    private static final int PERIOD = 1000;
    private static final int STEPS = 4;
    private static final EventBus bus = EventBus.getDefault();

    @Bean
    PopupSegment popupSegment;

    private volatile int mClickCount = 0;
    private volatile boolean mRecentlyClick = false;

    private Handler mClickHandler = new Handler();
    private Runnable mClickRunnable = () -> ClickRunnable();

    private File dirPath = new File(Environment.getExternalStorageDirectory().getPath()
            + "/Libertex/" + "lx_root");

    public void onPressed(final Activity activity) {

        mClickCount++;

        if (mRecentlyClick) {

            if (mClickHandler != null) {
                mClickHandler.removeCallbacks(mClickRunnable);
            }

            if (mClickCount > STEPS) {

                if (dirPath.exists()) {
                    popupSegment.showDialogSaveLogs(activity).create().show();
                }
            }

            // Resets at once after any tap while armed, whether or not the dialog appeared.
            ClickRunnable();

        } else {

            // removeCallbacks clears every pending reset posted by taps 1 to 3. So taps 1 to 4
            // must land within PERIOD of the first tap, and the fifth within PERIOD of the fourth.
            if (mClickCount == STEPS) {
                mRecentlyClick = true;
                mClickHandler.removeCallbacks(mClickRunnable);
            }

            this.mClickHandler.postDelayed(this.mClickRunnable, PERIOD);
        }
    }

    final void ClickRunnable() {
        this.mRecentlyClick = false;
        this.mClickCount = 0;
    }
}
