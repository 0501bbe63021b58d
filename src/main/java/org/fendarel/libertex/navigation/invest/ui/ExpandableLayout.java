package org.fendarel.libertex.navigation.invest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.invest.ui.segments.ExpandableSegment;

/**
 * A panel of a header and a content part. Of the views written inside it in a layout, the first
 * goes into the header and the others into the content; a tap on the header shows or hides the
 * content, and opening it tells the segment, which closes the other panels of its list.
 */
@EViewGroup(R.layout.view_expandable)
public class ExpandableLayout extends LinearLayout {

    @ViewById
    FrameLayout headerLayout;
    @ViewById
    FrameLayout contentLayout;

    private ExpandableSegment mSegment;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void afterViews() {
        setOrientation(VERTICAL);
        // The views of the layout file stand before the two frames that view_expandable added.
        int own = getChildCount() - 2;
        for (int i = 0; i < own; i++) {
            View child = getChildAt(0);
            removeViewAt(0);
            (i == 0 ? headerLayout : contentLayout).addView(child);
        }
        headerLayout.setOnClickListener(v -> {
            if (isOpened()) {
                hide();
            } else {
                show();
                if (mSegment != null) {
                    mSegment.onClick(this);
                }
            }
        });
        hide();
    }

    public void initSegment(ExpandableSegment segment) {
        mSegment = segment;
    }

    private boolean isOpened() {
        return contentLayout.getVisibility() == VISIBLE;
    }

    public void show() {
        contentLayout.setVisibility(VISIBLE);
    }

    public void hide() {
        contentLayout.setVisibility(GONE);
    }
}
