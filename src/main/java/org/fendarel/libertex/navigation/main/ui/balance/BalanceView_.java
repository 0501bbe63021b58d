/*
 * Builds a concrete balance view. The constructor sets mCommonSegment and registers for
 * view-change callbacks. build inflates layout_balance, then onViewChanged looks up the eight
 * TextViews and immediately calls initViews, so the labels and values are filled before build
 * returns.
 */
package org.fendarel.libertex.navigation.main.ui.balance;

import android.content.Context;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class BalanceView_
        extends BalanceView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BalanceView_(Context context) {
        super(context);
        init_();
    }

    /**
     * BalanceSegment uses this to create its view; the inflation inside onFinishInflate is what
     * triggers the first initViews.
     */
    public static BalanceView build(Context context) {
        BalanceView_ instance_ = new BalanceView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // Without the flag, a second onFinishInflate would inflate the layout again and call
        // initViews again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_balance, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored after registration so this view's listener is not
        // shared with others.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        totalPLLabel = ((TextView) hasViews.findViewById(R.id.totalPLLabel));
        totalPL = ((TextView) hasViews.findViewById(R.id.totalPL));
        totalLabel = ((TextView) hasViews.findViewById(R.id.totalLabel));
        invested = ((TextView) hasViews.findViewById(R.id.invested));
        freeFundLabel = ((TextView) hasViews.findViewById(R.id.freeFundLabel));
        investedLabel = ((TextView) hasViews.findViewById(R.id.investedLabel));
        freeFund = ((TextView) hasViews.findViewById(R.id.freeFund));
        total = ((TextView) hasViews.findViewById(R.id.total));
        // Runs only after every field above is assigned, since initViews writes to all of them.
        initViews();
    }
}
