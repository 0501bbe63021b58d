/*
 * Extends MarketListFragment with its wiring. In onCreate it registers for view-change notice,
 * copies the search item and market type out of the arguments, and gets the segments and adapter
 * for the hosting activity. After onViewCreated, the notifier calls onViewChanged, which binds the
 * list and container and then runs afterViews. Several base callbacks are re-posted to the main
 * looper, so they always run later on the UI thread. The builder stores arguments under the same
 * keys that injection reads.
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

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.MarketAdapter_;
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DemoSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class MarketListFragment_
    extends MarketListFragment
    implements HasViews, OnViewChangedListener
{

    public static final String CURRENT_ITEM_ARG = "extra.search.item";
    public static final String MARKET_TYPE_ARG = "extra.market.type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so that registration inside init_ targets this fragment's own
        // notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments and beans are set before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so view lookups then yield
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // When the base class supplies no view, the fragment_base_list layout is inflated
            // without attaching it to the container.
            contentView_ = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view reference is cleared so findViewById stops returning views of a destroyed
        // layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Every segment and the adapter are obtained for the activity returned by getActivity at
        // creation.
        detailsSegment = DetailsSegment_.getInstance_(getActivity());
        mBalanceSegment = BalanceSegment_.getInstance_(getActivity());
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        mDemoSegment = DemoSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mQuotesSegment = QuotesSegment_.getInstance_(getActivity());
        mAdapter = MarketAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after the base view setup, so onViewChanged and afterViews run once
        // per created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MarketListFragment_.FragmentBuilder_ builder() {
        return new MarketListFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // The list and container are bound by id before afterViews, which depends on them.
        list = ((RecyclerView) hasViews.findViewById(R.id.list));
        container = ((LinearLayout) hasViews.findViewById(R.id.container));
        afterViews();
    }

    private void injectFragmentArguments_() {
        // With no bundle or a missing key, the fields keep their defaults: marketType 0 gives the
        // currency title, and a null currentItem skips the search.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("extra.search.item")) {
                currentItem = ((Trading) args_.getSerializable("extra.search.item"));
            }
            if (args_.containsKey("extra.market.type")) {
                marketType = args_.getInt("extra.market.type");
            }
        }
    }

    @Override
    public void hideDetails() {
        // Posting always defers the base call to a later main-loop turn, even when called on the
        // main thread, so the caller returns first.
        handler_.post(new Runnable() {


            public void run() {
                MarketListFragment_.super.hideDetails();
            }

        });

    }

    @Override
    public void finishLoadData() {
        // Because of this post, the base finishLoadData and the Handler it creates run on the main
        // thread.
        handler_.post(new Runnable() {


            public void run() {
                MarketListFragment_.super.finishLoadData();
            }

        });

    }

    @Override
    public void hideDemo() {
        handler_.post(new Runnable() {


            public void run() {
                MarketListFragment_.super.hideDemo();
            }

        });

    }

    @Override
    public void updateBalance() {
        handler_.post(new Runnable() {


            public void run() {
                MarketListFragment_.super.updateBalance();
            }

        });

    }

    @Override
    public void networkConnection() {
        handler_.post(new Runnable() {


            public void run() {
                MarketListFragment_.super.networkConnection();
            }

        });

    }

    /**
     * For example, builder().marketType(4).build() yields a fragment whose extra.market.type
     * argument is 4, which shows the indices title.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MarketListFragment_.FragmentBuilder_, MarketListFragment>
    {


        @Override
        public MarketListFragment build() {
            MarketListFragment_ fragment_ = new MarketListFragment_();
            // The fragment receives the builder's argument bundle, so it should be set up fully
            // before build is called.
            fragment_.setArguments(args);
            return fragment_;
        }

        public MarketListFragment_.FragmentBuilder_ currentItem(Trading currentItem) {
            args.putSerializable("extra.search.item", currentItem);
            return this;
        }

        public MarketListFragment_.FragmentBuilder_ marketType(int marketType) {
            args.putInt("extra.market.type", marketType);
            return this;
        }

    }

}
