/*
 * Supplies the wiring that OrderListFragment's annotations ask for. At onCreate it fetches the
 * adapter and segment instances for the current activity, and at onCreateView it inflates the list
 * layout. Once the view exists, it looks up each bound view by id and then calls afterViews.
 * Several callbacks are rerouted onto a main-looper handler, so they run later on the UI thread.
 * The nested builder creates instances of this class and passes the builder's arguments into them.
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
import org.fendarel.libertex.navigation.main.ui.adapters.OrderAdapter_;
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.InviteFragmentSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DemoSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class OrderListFragment_ extends OrderListFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own while init_ registers the
        // listener, then the previous one is restored, so the registration lands on
        // onViewChangedNotifier_ and nowhere else.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the inflated view; before onCreateView and after onDestroyView this
        // returns null, so any binding done then would get null views.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority; only when it is null is
        // fragment_base_list inflated, with attachToRoot false because the fragment framework adds
        // the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference releases the destroyed view hierarchy and makes findViewById
        // return null until the next onCreateView.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Each collaborator comes from getInstance_ with the current activity, so this needs the
        // fragment to be attached, which holds when onCreate runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mDemoSegment = DemoSegment_.getInstance_(getActivity());
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        detailsSegment = DetailsSegment_.getInstance_(getActivity());
        mBalanceSegment = BalanceSegment_.getInstance_(getActivity());
        mAdapter = OrderAdapter_.getInstance_(getActivity());
        inviteSegment = InviteFragmentSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once per created view, which binds the views and then runs
        // afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view is bound before afterViews because afterViews hands them to the observer and
        // the invite segment.
        list = ((RecyclerView) hasViews.findViewById(R.id.list));
        container = ((LinearLayout) hasViews.findViewById(R.id.container));
        managers = ((TextView) hasViews.findViewById(R.id.managers));
        energy_sources = ((TextView) hasViews.findViewById(R.id.energy_sources));
        indicies = ((TextView) hasViews.findViewById(R.id.indicies));
        linearInvite = ((LinearLayout) hasViews.findViewById(R.id.linearInvite));
        metals = ((TextView) hasViews.findViewById(R.id.metals));
        title = ((TextView) hasViews.findViewById(R.id.title));
        shares = ((TextView) hasViews.findViewById(R.id.shares));
        afterViews();
    }

    @Override
    public void networkConnection() {
        // post always queues the call, even when invoked on the main thread, so the base method
        // runs on a later turn of the main loop rather than inline.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderListFragment_.super.networkConnection();
            }
        });
    }

    @Override
    public void hideDemo() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderListFragment_.super.hideDemo();
            }
        });
    }

    @Override
    public void hideDetails() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderListFragment_.super.hideDetails();
            }
        });
    }

    @Override
    public void finishLoadData() {
        // finishLoadData is reached from onConsume, so posting here moves the load-finished
        // handling, including the demo step that follows it, onto the UI thread whatever thread
        // delivered the state.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderListFragment_.super.finishLoadData();
            }
        });
    }

    @Override
    public void updateBalance() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderListFragment_.super.updateBalance();
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OrderListFragment> {


        @Override
        public OrderListFragment build() {
            // Builds the concrete subclass rather than OrderListFragment, so the wiring above is
            // present; the arguments come from the builder.
            OrderListFragment_ fragment_ = new OrderListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
