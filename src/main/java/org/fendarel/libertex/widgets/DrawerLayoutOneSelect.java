/*
 * A drawer layout that remembers the last disallow-intercept request from its children. For
 * multi-pointer events it lifts that request during dispatch and restores it afterwards, so the
 * drawer can intercept multi-touch gestures. Other events dispatch normally, and a
 * RuntimeException from that dispatch is caught and reported as unhandled.
 */
package org.fendarel.libertex.widgets;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawerLayoutOneSelect extends DrawerLayout {

    private boolean mIsDisallowIntercept = false;

    public DrawerLayoutOneSelect(Context context) {
        super(context);
    }

    public DrawerLayoutOneSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutOneSelect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded before delegating so dispatchTouchEvent knows whether a child has blocked
        // interception.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // Going through the override keeps the flag in step: it is false during the dispatch
            // and true again afterwards.
            requestDisallowInterceptTouchEvent(false);
            handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            try {
                handled = super.dispatchTouchEvent(ev);
            } catch (RuntimeException e) {}
        }

        return handled;
    }
}
