/*
 * Extends ReportsListFragment to fill its injected beans and view fields and to run several
 * callbacks on the main thread. onCreate puts in its own view-change notifier, and init_ registers
 * this fragment with it and gets each segment and the adapter from the activity. onCreateView
 * keeps the root view so that findViewById can search it. onViewCreated then triggers
 * onViewChanged, which binds every view field before calling afterViews. The UI callback overrides
 * post the superclass method to a main-looper handler, and FragmentBuilder_ creates instances that
 * carry arguments.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.ReportAdapter_;
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.EmptyViewSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DemoSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class ReportsListFragment_ extends ReportsListFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Root view kept from onCreateView until onDestroyView. findViewById searches only this view.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * the overrides below.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ so that its listener registration goes to this
        // fragment's notifier. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups only work
        // between the two.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // If the superclass gives no view, the list layout is inflated without attaching it to the
        // container, because the fragment system adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so that findViewById stops returning views from a
        // destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each segment and the adapter are obtained with the current activity as context, so this
        // must run while getActivity() is non-null, as it does from onCreate.
        mBalanceSegment = BalanceSegment_.getInstance_(this.getActivity());
        mCommonSegment = CommonSegment_.getInstance_(this.getActivity());
        popupSegment = PopupSegment_.getInstance_(this.getActivity());
        mDemoSegment = DemoSegment_.getInstance_(this.getActivity());
        detailsSegment = DetailsSegment_.getInstance_(this.getActivity());
        mAdapter = ReportAdapter_.getInstance_(this.getActivity());
        mEmptyViewSegment = EmptyViewSegment_.getInstance_(this.getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies this fragment's own notifier once the view exists, which leads to onViewChanged
        // binding the fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = (RecyclerView) hasViews.findViewById(R.id.list);
        container = (LinearLayout) hasViews.findViewById(R.id.container);
        tvEmpty = (TextView) hasViews.findViewById(R.id.tvEmpty);
        linearEmpty = (LinearLayout) hasViews.findViewById(R.id.linearEmpty);
        tvChanging = (TextView) hasViews.findViewById(R.id.tvChanging);
        tvDate = (TextView) hasViews.findViewById(R.id.tvDate);
        btnTryReload = (Button) hasViews.findViewById(R.id.btnTryReload);
        tvResidue = (TextView) hasViews.findViewById(R.id.tvResidue);
        linearInfo = (LinearLayout) hasViews.findViewById(R.id.linearInfo);
        // afterViews runs only after every field is bound, because it uses tvEmpty and
        // btnTryReload.
        afterViews();
    }

    @Override
    public void networkConnection() {
        // Posted even when called on the main thread, so the superclass method runs later and not
        // inline.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ReportsListFragment_.super.networkConnection();
            }
        }
        );
    }

    @Override
    public void hideDetails() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ReportsListFragment_.super.hideDetails();
            }
        }
        );
    }

    @Override
    public void hideDemo() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ReportsListFragment_.super.hideDemo();
            }
        }
        );
    }

    @Override
    public void finishLoadData() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The outer runnable queues the inner one, so the superclass method runs only
                // after any messages that were already queued when the outer runnable ran.
                ReportsListFragment_.this.handler_.post(new Runnable() {
                    @Override
                    public void run() {
                        ReportsListFragment_.super.finishLoadData();
                    }
                }
                );
            }
        }
        );
    }

    @Override
    public void updateBalance() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ReportsListFragment_.super.updateBalance();
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ReportsListFragment> {

        @Override
        public ReportsListFragment build() {
            // Creates the fragment subclass and gives it the arguments collected by the builder
            // before returning it.
            ReportsListFragment_ fragment_ = new ReportsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
