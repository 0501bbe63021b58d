/*
 * A text view that copies another TextView's text, text size, colour, left and top padding and
 * compound drawables, then positions itself over that view by translation. setMasterView must be
 * called before the first draw, because onPreDraw reads the master's width. By then its layout
 * params must be RelativeLayout.LayoutParams, since onPreDraw casts them. After the first draw,
 * and on each global layout of the master, the overlay takes the master's size and moves to the
 * master's position relative to the overlay's parent.
 */
package org.fendarel.libertex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OverlapTextView extends TextView implements ViewTreeObserver.OnPreDrawListener {

    private TextView mView;

    /**
     * Stays false until the first pre-draw pass, so neither the layout listener nor setMasterView
     * positions the overlay before it has been measured.
     */
    private boolean mDimensionsKnown;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        @SuppressWarnings("deprecation")
        public void onGlobalLayout() {
            if (mDimensionsKnown) {
                applyToolTipPosition();
            }
        }
    };

    public OverlapTextView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        getViewTreeObserver().addOnPreDrawListener(this);

    }

    @Override
    public boolean onPreDraw() {
        // Removed at once so the width copy runs only before the first frame; later changes arrive
        // through the master's layout listener.
        getViewTreeObserver().removeOnPreDrawListener(this);


        mDimensionsKnown = true;

        int mWidth = mView.getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = mWidth;
        setLayoutParams(layoutParams);
        applyToolTipPosition();
        return true;
    }

    public void setMasterView(TextView view) {
        setMasterView(view, false);
    }

    /**
     * Detaches the listener from any earlier master first, so only the current master drives
     * positioning.
     */
    public void setMasterView(TextView view, boolean isPaddingCompoud) {
        if (mView != null) {
            mView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        mView = view;
        setText(mView.getText());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mView.getTextSize());
        setTextColor(mView.getTextColors());

        // Right and bottom padding keep this view's own values; only left and top come from the
        // master.
        setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // Single-line only when the master currently lays out as one line; getLineCount is 0
        // before the master has a layout.
        setSingleLine(mView.getLineCount() == 1);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFreezesText(true);

        Drawable[] drawables = view.getCompoundDrawables();
        if (isPaddingCompoud) {
            setCompoundDrawablePadding(paddingCompound);
        }
        // getCompoundDrawables returns left, top, right and bottom, in that order.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                drawables[1], drawables[2], drawables[3]);

        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        if (mDimensionsKnown) {
            applyToolTipPosition();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mView != null) {
            mView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }

        super.onDetachedFromWindow();
    }

    private void applyToolTipPosition() {
        int[] masterViewScreenPosition = new int[2];
        mView.getLocationOnScreen(masterViewScreenPosition);

        int[] parentViewScreenPosition = new int[2];
        ((ViewGroup) getParent()).getLocationOnScreen(parentViewScreenPosition);

        // setWidth and setHeight lay the window out again, which calls this again from the
        // master's layout listener: only a changed size is set.
        if (getMinWidth() != mView.getWidth() || getMinHeight() != mView.getHeight()) {
            setWidth(mView.getWidth());
            setHeight(mView.getHeight());
        }

        // E.g. a master at screen x 300 inside a parent at screen x 100 gives translationX 200.
        int mRelativeMasterViewX = masterViewScreenPosition[0] - parentViewScreenPosition[0];
        int mRelativeMasterViewY = masterViewScreenPosition[1] - parentViewScreenPosition[1];

        setTranslationY(mRelativeMasterViewY);
        setTranslationX(mRelativeMasterViewX);
    }


    /**
     * Passed to setCompoundDrawablePadding, which takes pixels.
     */
    private int paddingCompound = 10;
}
