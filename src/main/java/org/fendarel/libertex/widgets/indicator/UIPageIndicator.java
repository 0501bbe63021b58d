/*
 * Draws a centred row of small dots, one per page, plus a brighter dot that slides between them as
 * a ViewPager scrolls. setViewPager makes the indicator the pager's page-change listener.
 * onPageScrolled records the current page and fractional offset and redraws, and every callback is
 * passed on to an optional listener. setViewPager must run before any draw with a non-zero count,
 * because the position starts null and draw unboxes it.
 */
package org.fendarel.libertex.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;

import org.fendarel.libertex.navigation.internal.ui.utils.Dimen;

public class UIPageIndicator extends View implements OnPageChangeListener {

    private Integer mPosition;
    private float mScroll = 0;
    private Integer mCount = 0;
    private final Float mXOffsetStep = Dimen.f10;
    private final Float mR = Dimen.f3;


    /**
     * Cached on the first draw after setCirclesCount clears it; the vertical centre is computed
     * once and kept.
     */
    private Float mXOffsetStart;
    private Float mYOffset;
    private OnPageChangeListener mOnPageChangeListener;

    private final static Paint mPaintSelection = new Paint() {{
        setColor(Color.WHITE);
        setAntiAlias(true);
    }};

    private final static Paint mPaintPage = new Paint() {{
        setColor(0x44FFFFFF);
        setAntiAlias(true);
    }};

    public UIPageIndicator(final Context context,final AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(Dimen.d10);
    }

    public void setCirclesCount(final int count) {
        mXOffsetStart = null;
        mCount = count < 0 ? 0 : count;
    }

    public void setOnPageChangeListener(final OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    public void setViewPager(final ViewPager viewPager, final int position) {
        mPosition = position < 0 ? 0 : position;
        if (viewPager != null) {
            // Takes the pager's listener slot, so other code that wants page events must register
            // through setOnPageChangeListener, which these callbacks forward to.
            viewPager.setOnPageChangeListener(this);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        mPosition = position;
        mScroll = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(final int position) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        if (mCount == 0) {
            return;
        }
        if (mXOffsetStart == null) {
            // Centres the row: a width of 100, a step of 10 and 3 dots give a start of (100 - 20)
            // / 2 = 40, so dots sit at 40, 50 and 60.
            mXOffsetStart = (getMeasuredWidth() - mXOffsetStep * (mCount - 1)) * 0.5f;
        }
        if (mYOffset == null) {
            mYOffset = getMeasuredHeight() * 0.5f;
        }

        float xOffset = mXOffsetStart;

        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(xOffset, mYOffset, mR, mPaintPage);
            xOffset += mXOffsetStep;
        }
        // The selection sits between dots by the scroll fraction: page 1 at offset 0.5, with the
        // numbers above, lands at 40 + 1.5 * 10 = 55.
        canvas.drawCircle(mXOffsetStart + (mPosition + mScroll) * mXOffsetStep, mYOffset, mR, mPaintSelection);
    }

}
