/*
 * Subclass that wires up PositionsListFragment through AndroidAnnotations. onCreate fetches the
 * adapter and segment instances in init_, and onCreateView inflates fragment_base_list when the
 * parent supplies no view. onViewCreated then fires onViewChanged, which binds each annotated view
 * by ID and calls afterViews. Five callbacks are re-posted to the main looper, so callers on any
 * thread return at once and the parent body runs later on the UI thread. FragmentBuilder_ creates
 * instances carrying an arguments bundle.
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
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.PositionAdapter_;
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.InviteFragmentSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DemoSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class PositionsListFragment_
        extends PositionsListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Collects listeners that must run once this fragment's view exists, including the fragment
     * itself.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Bound to the main looper, so posted bodies run on the UI thread even when the caller is a
     * background thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed as the current one while init_ runs, so the
        // fragment and any beans it creates register with it. The previous notifier is restored
        // afterwards so that other components are not affected.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups go through the inflated root, so they return null before onCreateView and after
     * onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root makes later lookups return null instead of views from a discarded
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Segments and the adapter are fetched through getInstance_ with the activity, so they need
     * the fragment to be attached when onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mDemoSegment = DemoSegment_.getInstance_(getActivity());
        mBalanceSegment = BalanceSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        detailsSegment = DetailsSegment_.getInstance_(getActivity());
        mAdapter = PositionAdapter_.getInstance_(getActivity());
        inviteSegment = InviteFragmentSegment_.getInstance_(getActivity());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and then calls afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PositionsListFragment_.FragmentBuilder_ builder() {
        return new PositionsListFragment_.FragmentBuilder_();
    }

    /**
     * Every view field must be assigned before afterViews runs, because afterViews passes list,
     * linearInvite and the category TextViews straight to the observer and the invite segment.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        list = (RecyclerView) hasViews.findViewById(R.id.list);
        container = (LinearLayout) hasViews.findViewById(R.id.container);
        linearInvite = (LinearLayout) hasViews.findViewById(R.id.linearInvite);
        title = (TextView) hasViews.findViewById(R.id.title);
        bottomBalance = (LinearLayout) hasViews.findViewById(R.id.bottomBalance);
        metals = (TextView) hasViews.findViewById(R.id.metals);
        managers = (TextView) hasViews.findViewById(R.id.managers);
        fullPLViewLabel = (TextView) hasViews.findViewById(R.id.fullPLViewLabel);
        energy_sources = (TextView) hasViews.findViewById(R.id.energy_sources);
        shares = (TextView) hasViews.findViewById(R.id.shares);
        indicies = (TextView) hasViews.findViewById(R.id.indicies);
        fullPLView = (TextView) hasViews.findViewById(R.id.fullPLView);
        afterViews();
    }

    /**
     * The parent body, which ends loading and may show the demo, runs on a later main-thread pass,
     * even when onConsume calls this on the UI thread.
     */
    @Override
    public void finishLoadData() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                PositionsListFragment_.super.finishLoadData();
            }
        });
    }

    @Override
    public void hideDemo() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                PositionsListFragment_.super.hideDemo();
            }
        });
    }

    @Override
    public void hideDetails() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                PositionsListFragment_.super.hideDetails();
            }
        });
    }

    /**
     * Defers the parent updateBalance to the main thread, since it touches views and the adapter.
     */
    @Override
    public void updateBalance() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                PositionsListFragment_.super.updateBalance();
            }
        });
    }

    @Override
    public void networkConnection() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                PositionsListFragment_.super.networkConnection();
            }
        });
    }

    /**
     * The fragment is created through this builder so it receives the bundle collected in args.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<PositionsListFragment_.FragmentBuilder_, PositionsListFragment> {
        @Override
        public PositionsListFragment build() {
            PositionsListFragment_ fragment_ = new PositionsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
