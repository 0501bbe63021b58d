/*
 * Attaches SearchViewLayout to its layout and beans through AndroidAnnotations. The constructor's
 * init_ registers the instance for view-change callbacks and fetches the CommonSegment_ and
 * SearchAdapter_ instances. build then calls onFinishInflate, which inflates search_view once and
 * triggers onViewChanged. onViewChanged binds each view field and only then calls initViews, so
 * initViews never sees unbound views.
 */
package org.fendarel.libertex.navigation.search.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.search.ui.adapter.SearchAdapter_;

public final class SearchViewLayout_
    extends SearchViewLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that a repeated onFinishInflate call does not inflate search_view again
     * or rerun initViews.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchViewLayout_(Context context) {
        super(context);
        init_();
    }

    /**
     * Unlike the bare constructor, this factory inflates the layout, binds the views and runs
     * initViews before returning.
     */
    public static SearchViewLayout build(Context context) {
        SearchViewLayout_ instance = new SearchViewLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is active only while the listener registers, and the previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        // Both beans are fetched before inflation, because initViews, reached through
        // onViewChanged, sets mAdapter on the list and reads mCommonSegment.
        mAdapter = SearchAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        relMain = ((RelativeLayout) hasViews.findViewById(R.id.relMain));
        empty_view = ((LinearLayout) hasViews.findViewById(R.id.empty_view));
        tvExample = ((TextView) hasViews.findViewById(R.id.tvExample));
        bottomRatingPanel = ((RelativeLayout) hasViews.findViewById(R.id.bottomRatingPanel));
        empty_view_for_first = ((FrameLayout) hasViews.findViewById(R.id.empty_view_for_first));
        imageViewIconSecond = ((ImageView) hasViews.findViewById(R.id.imageViewIconSecond));
        tvExampleSecond = ((TextView) hasViews.findViewById(R.id.tvExampleSecond));
        tvInput = ((TextView) hasViews.findViewById(R.id.tvInput));
        tvNothingFindSecond = ((TextView) hasViews.findViewById(R.id.tvNothingFindSecond));
        tvInputSecond = ((TextView) hasViews.findViewById(R.id.tvInputSecond));
        list = ((RecyclerView) hasViews.findViewById(R.id.list));
        imageViewIcon = ((ImageView) hasViews.findViewById(R.id.imageViewIcon));
        tvNothingFind = ((TextView) hasViews.findViewById(R.id.tvNothingFind));
        // This runs last, after every field is assigned, since initViews touches most of them.
        initViews();
    }

}
