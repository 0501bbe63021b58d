/*
 * Turns a bare ClosedItemView into a ready list row. The constructor runs init_, which registers
 * the row as the listener of its own notifier and sets the common segment. build then calls
 * onFinishInflate, which inflates closed_list_item into the row and fires the notifier so
 * onViewChanged assigns the eight child views.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

/**
 * Generated subclass that inflates closed_list_item and assigns the view fields. Create rows
 * through build() so the layout is inflated.
 */
public final class ClosedItemView_
        extends ClosedItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice if onFinishInflate runs again, which would add a second copy
     * of the layout's children to the row.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClosedItemView_(Context context) {
        super(context);
        init_();
    }

    public static ClosedItemView build(Context context) {
        ClosedItemView_ instance_ = new ClosedItemView_(context);
        // Inflation happens here, not in the constructor, so a row made with new ClosedItemView_
        // has no children until onFinishInflate is called.
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.closed_list_item, this);
            // Fired before super.onFinishInflate, so the parent's onFinishInflate runs with the
            // view fields already assigned.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this row's
        // notifier is swapped in first and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id, leaving the field null; a view of
        // another type throws ClassCastException.
        frameInvest = ((FrameLayout) hasViews.findViewById(R.id.frameInvest));
        nonTradingTimeIndicator = ((ImageView) hasViews.findViewById(R.id.nonTradingTimeIndicator));
        symbol = ((TextView) hasViews.findViewById(R.id.symbol));
        frameEdit = ((FrameLayout) hasViews.findViewById(R.id.frameEdit));
        frameClose = ((FrameLayout) hasViews.findViewById(R.id.frameClose));
        instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
        pl = ((TextView) hasViews.findViewById(R.id.pl));
        invSubinfo = ((TextView) hasViews.findViewById(R.id.invSubinfo));

    }
}
