/*
 * Extends PopularListFragment and wires it the same way as the other fragments: it fills seven
 * beans before the base onCreate, falls back to fragment_base_list, and binds list and container
 * before afterViews. Five methods (hideDetails, finishLoadData, hideDemo, updateBalance,
 * networkConnection) are overridden to post the base implementation to the main thread through
 * handler_. Each of these calls returns at once from any thread, and the real work runs later in
 * posting order.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.PopularAdapter_;
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DemoSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class PopularListFragment_
    extends PopularListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view from onCreateView. It is null outside the view lifecycle and cleared in
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ lands on this fragment's notifier; the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The beans are set before super.onCreate, so PopularListFragment.onCreate can use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while no view exists, so onViewChanged reads views only from the current root.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_base_list is inflated only when the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups during teardown return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        detailsSegment = DetailsSegment_.getInstance_(getActivity());
        mBalanceSegment = BalanceSegment_.getInstance_(getActivity());
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        mDemoSegment = DemoSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mQuotesSegment = QuotesSegment_.getInstance_(getActivity());
        // The adapter, like each segment, is obtained through the hosting activity.
        mAdapter = PopularAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated binds list and container and then runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        list = ((RecyclerView) hasViews.findViewById(R.id.list));
        container = ((LinearLayout) hasViews.findViewById(R.id.container));
        // afterViews runs after both views are assigned.
        afterViews();
    }

    @Override
    public void hideDetails() {
        // The call is posted even when it comes from the main thread, so the base method runs
        // after the current message and not inside this call.
        handler_.post(new Runnable() {

            public void run() {
                // Qualified super reaches the base implementation directly. Calling the method on
                // this instance would reach this override and post again.
                PopularListFragment_.super.hideDetails();
            }

        });
    }

    @Override
    public void finishLoadData() {
        handler_.post(new Runnable() {

            public void run() {
                PopularListFragment_.super.finishLoadData();
            }

        });
    }

    @Override
    public void hideDemo() {
        handler_.post(new Runnable() {

            public void run() {
                PopularListFragment_.super.hideDemo();
            }

        });
    }

    @Override
    public void updateBalance() {
        handler_.post(new Runnable() {

            public void run() {
                PopularListFragment_.super.updateBalance();
            }

        });
    }

    @Override
    public void networkConnection() {
        handler_.post(new Runnable() {

            public void run() {
                PopularListFragment_.super.networkConnection();
            }

        });
    }

}
