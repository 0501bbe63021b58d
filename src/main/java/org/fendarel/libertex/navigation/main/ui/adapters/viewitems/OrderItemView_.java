/*
 * Builds an order row in code: the constructor links the instance to its own view-change notifier
 * and gets the shared segment, and build() then inflates the row layout and binds the view fields.
 * Calls have to happen in that order, because the fields bind() writes stay null until
 * onFinishInflate has run.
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

public final class OrderItemView_
    extends OrderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflate so that a second onFinishInflate call, such as one from the
     * framework, does not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code is not inflated from XML, so onFinishInflate is called here by hand to
     * inflate the layout and bind the fields.
     */
    public static OrderItemView build(Context context) {
        OrderItemView_ instance = new OrderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_list_item, this);
            // Notifying the listeners is what runs onViewChanged, which fills the view fields from
            // the layout just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is swapped out so that this instance registers with its own
        // notifier, and then put back so other views being built keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nonTradingTimeIndicator = ((ImageView) hasViews.findViewById(R.id.nonTradingTimeIndicator));
        symbol = ((TextView) hasViews.findViewById(R.id.symbol));
        frameEdit = ((FrameLayout) hasViews.findViewById(R.id.frameEdit));
        instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
        frameInvest = ((FrameLayout) hasViews.findViewById(R.id.frameInvest));
        frameClose = ((FrameLayout) hasViews.findViewById(R.id.frameClose));
        invSubinfo = ((TextView) hasViews.findViewById(R.id.invSubinfo));
        condition = ((TextView) hasViews.findViewById(R.id.condition));
    }
}
