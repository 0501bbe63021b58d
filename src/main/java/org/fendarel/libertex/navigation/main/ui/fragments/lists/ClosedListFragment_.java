/*
 * Subclass that fills the annotated fields and beans of ClosedListFragment and routes several UI
 * updates through the main looper. onCreate installs its own view-change notifier while init_
 * registers the fragment and creates each segment from the activity. onCreateView keeps the
 * content view for id lookups. onViewCreated fires the notifier, and onViewChanged then binds
 * every view by id before calling afterViews. updateBalance, hideDetails, hideDemo, finishLoadData
 * and networkConnection are re-posted to the main thread. builder() creates instances with
 * arguments.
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
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.EmptyViewSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DemoSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class ClosedListFragment_ extends ClosedListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this fragment as a listener in init_ and is fired once from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Posting through this main-looper handler runs the wrapped methods on the main thread. Even a
     * call made on the main thread is deferred to a later message.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is active during init_, so registerOnViewChangedListener attaches this
        // fragment to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView. onViewChanged uses this lookup to
     * bind the views.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is used if it gives one; otherwise the list layout is inflated
        // without being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById returns null once the view is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Segments are obtained from the activity before super.onCreate, so base-class code that
        // runs during creation already sees them.
        mBalanceSegment = BalanceSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        mDemoSegment = DemoSegment_.getInstance_(getActivity());
        detailsSegment = DetailsSegment_.getInstance_(getActivity());
        mQuotesSegment = QuotesSegment_.getInstance_(getActivity());
        mEmptyViewSegment = EmptyViewSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class runs first; the notification then binds the views and runs afterViews
        // with every field set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClosedListFragment_.FragmentBuilder_ builder() {
        return new ClosedListFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // A view id absent from the layout leaves its field null.
        container = ((LinearLayout) hasViews.findViewById(R.id.container));
        list = ((RecyclerView) hasViews.findViewById(R.id.list));
        linearEmpty = ((LinearLayout) hasViews.findViewById(R.id.linearEmpty));
        tvEmpty = ((TextView) hasViews.findViewById(R.id.tvEmpty));
        bottomBalance = ((LinearLayout) hasViews.findViewById(R.id.bottomBalance));
        btnTryReload = ((Button) hasViews.findViewById(R.id.btnTryReload));
        fullPLView = ((TextView) hasViews.findViewById(R.id.fullPLView));
        fullPLViewLabel = ((TextView) hasViews.findViewById(R.id.fullPLViewLabel));
        // Runs only after all view fields have been assigned.
        afterViews();
    }

    @Override
    public void updateBalance() {
        // ClosedListFragment.updateBalance runs later on the main thread, not during this call.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClosedListFragment_.super.updateBalance();
            }

        });
    }

    @Override
    public void hideDetails() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClosedListFragment_.super.hideDetails();
            }

        });
    }

    @Override
    public void hideDemo() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClosedListFragment_.super.hideDemo();
            }

        });
    }

    @Override
    public void finishLoadData() {
        // Because this is posted, loaded in ClosedListFragment becomes true only when the posted
        // run executes, not when finishLoadData is called.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClosedListFragment_.super.finishLoadData();
            }

        });
    }

    @Override
    public void networkConnection() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClosedListFragment_.super.networkConnection();
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClosedListFragment_.FragmentBuilder_ , ClosedListFragment>
    {


        @Override
        public ClosedListFragment build() {
            // Each build makes a new fragment and hands it the arguments gathered by the builder.
            ClosedListFragment_ fragment_ = new ClosedListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
