/*
 * Lets a ViewPager have swiping turned off at run time. While paging is disallowed, both touch
 * hooks return false before reaching ViewPager, so drags are neither intercepted from child views
 * nor turned into page scrolls.
 */
package org.fendarel.libertex.widgets.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SustainingViewPager extends ViewPager {
    /**
     * Volatile, so a change made on another thread is seen by the next touch event.
     */
    private volatile boolean allowPaging = true;

    public SustainingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SustainingViewPager(Context context) {
        this(context, null);
    }

    public void allowPaging(boolean state) {
        this.allowPaging = state;
    }

    public boolean isPagingAllowed() {
        return allowPaging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowPaging && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowPaging && super.onInterceptTouchEvent(ev);
    }

}
