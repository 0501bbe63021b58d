/*
 * Inflates rating_list_item into this view and fills the annotated fields of ManagerItemView and
 * its base class. The constructor runs init_, which registers this view as a listener on its own
 * notifier and obtains mCommonSegment. The first onFinishInflate then inflates the layout and
 * fires onViewChanged, which looks up each child by id. Create instances with build(context), so
 * the views exist before bind touches them.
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
import org.fendarel.libertex.widgets.rateview.RateView;

public final class ManagerItemView_ extends ManagerItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ManagerItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The view is created in code rather than from XML, so inflation is triggered here; without it
     * every view field stays null.
     */
    public static ManagerItemView build(Context context) {
        ManagerItemView_ instance = new ManagerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.rating_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so the listener registers on it, then
        // restores the previous notifier so any enclosing view's registration is left untouched.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the layout's widget types; also fills fields declared in the base
        // class, such as frameEdit and symbol.
        frameEdit = ((FrameLayout) hasViews.findViewById(R.id.frameEdit));
        frameInvest = ((FrameLayout) hasViews.findViewById(R.id.frameInvest));
        nonTradingTimeIndicator = ((ImageView) hasViews.findViewById(R.id.nonTradingTimeIndicator));
        instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
        frameClose = ((FrameLayout) hasViews.findViewById(R.id.frameClose));
        symbol = ((TextView) hasViews.findViewById(R.id.symbol));
        ratingLogo = ((ImageView) hasViews.findViewById(R.id.ratingLogo));
        ratingActiveInvestmentIndicator = hasViews.findViewById(R.id.ratingActiveInvestmentIndicator);
        ratingYield = ((RateView) hasViews.findViewById(R.id.ratingYield));
        ratingBriefDescription = ((TextView) hasViews.findViewById(R.id.ratingBriefDescription));
        symbolTv = ((TextView) hasViews.findViewById(R.id.symbolTv));
    }

}
