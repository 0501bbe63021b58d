/*
 * Turns repeated back presses into a confirm-then-exit gesture. A counter and a flag track the
 * presses, and a reset posted on a Handler clears both one PERIOD after it is scheduled. A second
 * press shows an exit toast, and a third press before the reset runs posts LifecycleEvent.Destroy,
 * opens the home screen and ends the process.
 */
package org.fendarel.libertex.navigation.internal.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.events.LifecycleEvent;
import org.fendarel.libertex.navigation.main.MainActivity_;

@EBean
public class BackPressedSegment {

    private static final int PERIOD = 1000;
    private static final int STEPS = 2;
    private static final EventBus bus = EventBus.getDefault();

    @RootContext
    Context mContext;

    @Bean
    CommonSegment mCommonSegment;

    private volatile int mBackPressedCount = 0;
    private volatile boolean mRecentlyBackPressed = false;

    private Handler mExitHandler = new Handler();
    private Runnable mExitRunnable = () -> exitRunnable();

    public void onBackPressed() {

        mBackPressedCount++;

        if (mRecentlyBackPressed) {

            if (mExitHandler != null) {
                mExitHandler.removeCallbacks(mExitRunnable);
                mExitHandler = null;
            }

            // Trace: press 1 sets count to 1 and schedules a reset. Press 2, within a second of
            // press 1, sets count to 2, arms the flag and reschedules. Press 3, before that reset,
            // sets count to 3, which exceeds STEPS.
            if (mBackPressedCount > STEPS) {
                bus.post(new LifecycleEvent.Destroy());
                // Falls back to CommonSegment's activity when no root context is set. If both are
                // null, the home intent is skipped, but the process still exits.
                mContext = (mContext == null) ? mCommonSegment.getActivity(null) : mContext;
                if (mContext != null) {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    mContext.startActivity(startMain);
                }
                System.exit(-9);
            }
        } else {
            if (mBackPressedCount == STEPS) {
                mRecentlyBackPressed = true;
                // Drops the reset from press 1, so the window restarts at this press and matches
                // the toast's PERIOD.
                mExitHandler.removeCallbacks(mExitRunnable);
                mCommonSegment.showSuperToast(R.layout.toast_info,
                        mCommonSegment.getUiElement(R.string.exit_confirm_title),
                        mCommonSegment.getUiElement(R.string.exit_confirm_msg),
                        PERIOD,
                        MainActivity_.class
                );
            }

            mExitHandler.postDelayed(mExitRunnable, PERIOD);
        }
    }

    final void exitRunnable() {
        this.mRecentlyBackPressed = false;
        this.mBackPressedCount = 0;
    }

}
