/*
 * Inflates trading_list_item into this view and fills the annotated fields of MarketItemView and
 * its base class, including quoteView, arrowImage and swipe. The constructor runs init_, which
 * registers this view with its own notifier and obtains mCommonSegment. The first onFinishInflate
 * then inflates the layout and fires onViewChanged to look up each child by id. The superclass
 * constructor has already loaded the user settings by the time init_ runs, and build(context)
 * ensures the views exist before bind.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.widgets.rateview.RateView;

public final class MarketItemView_ extends MarketItemView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MarketItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The view is built in code, so inflation is triggered here; bind would otherwise find
     * quoteView and the other fields null.
     */
    public static MarketItemView build(Context context) {
        MarketItemView_ instance = new MarketItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.trading_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only long enough to register the listener, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in trading_list_item; fields such as symbol and
        // nonTradingTimeIndicator belong to the base class.
        symbol = ((TextView) hasViews.findViewById(R.id.symbol));
        frameInvest = ((FrameLayout) hasViews.findViewById(R.id.frameInvest));
        instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
        frameEdit = ((FrameLayout) hasViews.findViewById(R.id.frameEdit));
        frameClose = ((FrameLayout) hasViews.findViewById(R.id.frameClose));
        nonTradingTimeIndicator = ((ImageView) hasViews.findViewById(R.id.nonTradingTimeIndicator));
        ratingYield = ((RateView) hasViews.findViewById(R.id.ratingYield));
        arrowImage = ((ImageView) hasViews.findViewById(R.id.arrowImage));
        swipe = ((SwipeLayout) hasViews.findViewById(R.id.swipe));
        ratingLogo = ((ImageView) hasViews.findViewById(R.id.ratingLogo));
        symbolTv = ((TextView) hasViews.findViewById(R.id.symbolTv));
        ratingActiveInvestmentIndicator = hasViews.findViewById(R.id.ratingActiveInvestmentIndicator);
        quoteView = ((RateView) hasViews.findViewById(R.id.quoteView));
    }

}
