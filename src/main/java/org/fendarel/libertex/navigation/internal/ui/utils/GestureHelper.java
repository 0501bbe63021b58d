package org.fendarel.libertex.navigation.internal.ui.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a single tap on the view into onClick; the view takes the touch, so
 * a swipe row around it does not.
 */
public abstract class GestureHelper implements View.OnTouchListener {

    private final GestureDetector mGestureDetector;

    public GestureHelper(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick();
                return true;
            }
        });
    }

    public abstract void onClick();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
