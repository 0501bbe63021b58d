/*
 * Repeats one chunk step while a touch is held. start stores the chunk and posts this Runnable,
 * each run calls LimWatcher.updateChunk and reposts itself after mDelay, and only stop ends the
 * loop by removing pending callbacks. The step period starts at MAX_STEP_TOUCH and drops to
 * MIN_STEP_TOUCH once the hold lasts longer than LONG_TOUCH.
 */
package org.fendarel.libertex.limwatcher;

import android.os.Handler;

public class ChunkTimer implements Runnable {

    private LimWatcher mLimWatcher;
    private Handler mHandler;

    private LimChunk mLimChunk;

    private long startTime = 0, currentTime = 0;

    private boolean isStarted;
    private long mDelay;

    public ChunkTimer(LimWatcher limWatcher) {
        mLimWatcher = limWatcher;
        // The no-argument Handler binds to the Looper of the thread that builds the timer, so
        // every step runs on that thread.
        mHandler = new Handler();
    }

    public void start(LimChunk limChunk) {
        startTime = System.currentTimeMillis();
        currentTime = System.currentTimeMillis();
        mLimChunk = limChunk;
        isStarted = true;
        mDelay = LimConstants.MAX_STEP_TOUCH;
        // post runs the first step at once; later steps wait mDelay milliseconds.
        mHandler.post(this);
    }

    public void stop() {
        isStarted = false;
        mHandler.removeCallbacks(this);
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void updateDelay(long delay) {
        mDelay = delay;
    }

    @Override
    public void run() {
        currentTime = System.currentTimeMillis();

        // speed up repeating after a long touch
        if ((currentTime - startTime) > LimConstants.LONG_TOUCH) {
            updateDelay(LimConstants.MIN_STEP_TOUCH);
        }

        mLimWatcher.updateChunk(mLimChunk);
        mHandler.postDelayed(this, mDelay);
    }

}
