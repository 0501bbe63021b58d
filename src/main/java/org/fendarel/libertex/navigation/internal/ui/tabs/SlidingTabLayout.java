/*
 * Builds one equally wide TextView per item of an UpdateViewListener inside a horizontal
 * LinearLayout, the scroll view's only child, and keeps the index of the marked tab in
 * mCurrentTab. setContentView rebuilds the strip and calls setCurrentTab, which marks the views,
 * scrolls to the tab and asks for a redraw. onDraw then paints the dividers and the indicator over
 * the strip in the colorizer's colours. Nothing is painted until setCustomTabColorizer has been
 * called.
 */
package org.fendarel.libertex.navigation.internal.ui.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EView;

/**
 * A row of tabs whose count and titles come from an UpdateViewListener. Tapping a tab marks it
 * and hands its position to the listener; the marked tab is underlined in the colorizer's
 * indicator colour, and the tabs are parted by its divider colour.
 */
@EView
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The colours of the indicator under a tab and of the divider after it.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final LinearLayout mTabStrip;
    private final Paint mPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mDividerWidth;

    private UpdateViewListener mListener;
    private TabColorizer mColorizer;
    private int mCurrentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the view's width when the tabs are narrower, so the weighted tabs
        // share the full width.
        setFillViewport(true);
        // A view group normally skips onDraw; clearing this flag lets the indicator and dividers
        // be painted.
        setWillNotDraw(false);
        mIndicatorHeight = dp(3);
        mDividerWidth = dp(1);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContentView(UpdateViewListener listener) {
        mListener = listener;
        mTabStrip.removeAllViews();
        for (int i = 0; i < listener.getItemsCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(listener.getTabTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(dp(12), dp(12), dp(12), dp(12));
            tab.setOnClickListener(v -> {
                setCurrentTab(position);
                mListener.updateView(position);
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the earlier marked tab when it still exists: with mCurrentTab 4 and three items it
        // becomes 2; with no items it becomes 0 and nothing is marked.
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, listener.getItemsCount() - 1)));
    }

    /**
     * Marks the tab without telling the listener.
     */
    public void setCurrentTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        // An index with no tab yields null here, so the index is stored and nothing scrolls.
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
        invalidate();
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        mColorizer = colorizer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mColorizer == null) {
            return;
        }
        int height = getHeight();
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            // Each tab except the last gets a divider inside its right edge over the middle half
            // of the height: for a height of 48 px it runs from 12 to 36.
            if (i < mTabStrip.getChildCount() - 1) {
                mPaint.setColor(mColorizer.getDividerColor(i));
                canvas.drawRect(tab.getRight() - mDividerWidth, height / 4, tab.getRight(), height - height / 4, mPaint);
            }
            if (i == mCurrentTab) {
                mPaint.setColor(mColorizer.getIndicatorColor(i));
                canvas.drawRect(tab.getLeft(), height - mIndicatorHeight, tab.getRight(), height, mPaint);
            }
        }
    }

    private int dp(int value) {
        // The cast truncates: 3 dp at density 1.5 is 4.5 px, giving 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
