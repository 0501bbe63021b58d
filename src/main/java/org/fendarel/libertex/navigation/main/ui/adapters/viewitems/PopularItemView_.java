/*
 * Builds a popular-instrument row in code: the constructor links the instance to its own
 * view-change notifier and gets the shared segment, and build() inflates the row layout and binds
 * every view field, including the base row's. The database settings are read by the parent
 * constructor before any of this happens. The view fields stay null until onFinishInflate has run,
 * so bind() and updateQuote must come after build().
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

public final class PopularItemView_
    extends PopularItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflate so that a repeated onFinishInflate call does not add the layout
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PopularItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code gets no inflate from XML, so this calls onFinishInflate by hand to
     * attach the layout and fill the fields.
     */
    public static PopularItemView build(Context context) {
        PopularItemView_ instance = new PopularItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.popular_list_item, this);
            // Notifying the listeners runs onViewChanged on this instance, which was registered in
            // init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is swapped out so this view registers only with its own notifier,
        // and then restored so other views being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        symbol = ((TextView) hasViews.findViewById(R.id.symbol));
        frameEdit = ((FrameLayout) hasViews.findViewById(R.id.frameEdit));
        nonTradingTimeIndicator = ((ImageView) hasViews.findViewById(R.id.nonTradingTimeIndicator));
        instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
        frameClose = ((FrameLayout) hasViews.findViewById(R.id.frameClose));
        frameInvest = ((FrameLayout) hasViews.findViewById(R.id.frameInvest));
        ratingYield = ((RateView) hasViews.findViewById(R.id.ratingYield));
        symbolTv = ((TextView) hasViews.findViewById(R.id.symbolTv));
        quoteView = ((RateView) hasViews.findViewById(R.id.quoteView));
        ratingLogo = ((ImageView) hasViews.findViewById(R.id.ratingLogo));
        showAll = ((TextView) hasViews.findViewById(R.id.showAll));
        ratingActiveInvestmentIndicator = hasViews.findViewById(R.id.ratingActiveInvestmentIndicator);
        arrowImage = ((ImageView) hasViews.findViewById(R.id.arrowImage));
        checkLayout = ((FrameLayout) hasViews.findViewById(R.id.checkLayout));
        swipe = ((SwipeLayout) hasViews.findViewById(R.id.swipe));
        titleSection = ((TextView) hasViews.findViewById(R.id.titleSection));
        section = hasViews.findViewById(R.id.section);
    }
}
