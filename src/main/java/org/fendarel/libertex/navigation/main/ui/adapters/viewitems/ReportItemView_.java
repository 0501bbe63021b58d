/*
 * Builds a concrete money-flow row. The constructor sets mCommonSegment and registers this view
 * for view-change callbacks. build inflates moving_money_item and then runs onViewChanged, which
 * fills both the four report fields and the frame, image and symbol fields inherited from the base
 * row.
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

public final class ReportItemView_ extends ReportItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReportItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * onFinishInflate is called by hand because the view is made in code; bind must come after
     * build so that the TextView fields are set.
     */
    public static ReportItemView build(Context context) {
        ReportItemView_ instance_ = new ReportItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.moving_money_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored after registration so later views are not attached to
        // this one.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from moving_money_item makes findViewById return null, leaving that
        // inherited field null for this row.
        frameClose = ((FrameLayout) hasViews.findViewById(R.id.frameClose));
        frameEdit = ((FrameLayout) hasViews.findViewById(R.id.frameEdit));
        frameInvest = ((FrameLayout) hasViews.findViewById(R.id.frameInvest));
        instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
        nonTradingTimeIndicator = ((ImageView) hasViews.findViewById(R.id.nonTradingTimeIndicator));
        symbol = ((TextView) hasViews.findViewById(R.id.symbol));
        tvChanging = ((TextView) hasViews.findViewById(R.id.tvChanging));
        tvOperations = ((TextView) hasViews.findViewById(R.id.tvOperations));
        tvDate = ((TextView) hasViews.findViewById(R.id.tvDate));
        tvResidue = ((TextView) hasViews.findViewById(R.id.tvResidue));

    }
}
