package org.fendarel.libertex.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Layer laid over the screen that shows tooltips pointing at views under it, and copies of views'
 * texts (OverlapTextView) standing exactly over them.
 */
public class ToolTipRelativeLayout extends RelativeLayout {

    public ToolTipRelativeLayout(Context context) {
        super(context);
    }

    public void showOverlapText(TextView view) {
        showOverlapText(view, false);
    }

    public void showOverlapText(TextView view, boolean isPaddingCompound) {
        OverlapTextView overlap = new OverlapTextView(getContext());
        addView(overlap);
        overlap.setMasterView(view, isPaddingCompound);
    }

    /**
     * Adds a bubble with the tooltip's text, centred on the view; it stands above the view, or
     * below it when the tooltip asks so or there is no room above.
     */
    public void showToolTipForView(ToolTip toolTip, final View view) {
        final TextView bubble = new TextView(getContext());
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.setText(toolTip.getText());
        bubble.setTextColor(toolTip.getTextColor());
        bubble.setBackgroundColor(toolTip.getColor());
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        final boolean forceBelow = toolTip.isForceBelow();
        bubble.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bubble.getViewTreeObserver().removeOnPreDrawListener(this);
                placeBubble(bubble, view, forceBelow);
                return true;
            }
        });
    }

    private void placeBubble(TextView bubble, View view, boolean forceBelow) {
        int[] viewPosition = new int[2];
        view.getLocationOnScreen(viewPosition);
        int[] ownPosition = new int[2];
        getLocationOnScreen(ownPosition);
        int viewX = viewPosition[0] - ownPosition[0];
        int viewY = viewPosition[1] - ownPosition[1];

        int x = viewX + (view.getWidth() - bubble.getWidth()) / 2;
        x = Math.max(0, Math.min(x, getWidth() - bubble.getWidth()));
        int y = viewY - bubble.getHeight();
        if (forceBelow || y < 0) {
            y = viewY + view.getHeight();
        }
        bubble.setTranslationX(x);
        bubble.setTranslationY(y);
    }
}
