/*
 * Wires SearchItemView to its layout through AndroidAnnotations. The constructor runs init_, which
 * registers this instance as a view-change listener and sets mCommonSegment. build then calls
 * onFinishInflate, which inflates search_list_item into this view once and fires onViewChanged to
 * look up each view field. Until that has happened the view fields are null, so bind needs a view
 * created through build.
 */
package org.fendarel.libertex.navigation.search.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class SearchItemView_
    extends SearchItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that a repeated onFinishInflate call does not inflate the layout a
     * second time or rebind the fields.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Unlike the bare constructor, this factory inflates the layout and binds the fields before it
     * returns.
     */
    public static SearchItemView build(Context context) {
        SearchItemView_ instance = new SearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in only for the registration and the previous one is
        // then restored, so the listener is attached to this view's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The inherited frame, symbol and image fields are looked up alongside this row's rating
        // views. findViewById returns null for any id missing from the layout.
        frameEdit = ((FrameLayout) hasViews.findViewById(R.id.frameEdit));
        symbol = ((TextView) hasViews.findViewById(R.id.symbol));
        frameInvest = ((FrameLayout) hasViews.findViewById(R.id.frameInvest));
        nonTradingTimeIndicator = ((ImageView) hasViews.findViewById(R.id.nonTradingTimeIndicator));
        instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
        frameClose = ((FrameLayout) hasViews.findViewById(R.id.frameClose));
        ratingBriefDescription = ((TextView) hasViews.findViewById(R.id.ratingBriefDescription));
        ratingTitle = ((TextView) hasViews.findViewById(R.id.ratingTitle));
        ratingLogo = ((ImageView) hasViews.findViewById(R.id.ratingLogo));
        ratingYield = ((TextView) hasViews.findViewById(R.id.ratingYield));
    }

}
