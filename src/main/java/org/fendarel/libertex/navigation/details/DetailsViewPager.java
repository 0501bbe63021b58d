package org.fendarel.libertex.navigation.details;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the details tabs. With paging off it ignores swipes, and only setCurrentItem turns
 * the page.
 */
public class DetailsViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public DetailsViewPager(Context context) {
        super(context);
    }

    public DetailsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
