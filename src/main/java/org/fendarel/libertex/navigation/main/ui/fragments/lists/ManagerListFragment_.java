/*
 * Runs ManagerListFragment with its views, arguments and collaborators wired in. In onCreate it
 * installs its own view-change notifier and copies the search item out of the arguments. It then
 * fetches each segment and the adapter for the host activity and restores the previous notifier.
 * After the view is created, it looks up the container and the list and calls afterViews. Five
 * callbacks are re-posted to the main looper before the superclass code runs. The nested builder
 * stores a Managers item under the same key the parent reads.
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
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.ManagerAdapter_;
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DemoSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class ManagerListFragment_
    extends ManagerListFragment
    implements HasViews, OnViewChangedListener
{

    public final static String CURRENT_ITEM_ARG = "extra.search.item";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init_ go to this fragment's notifier; the previous one is
        // put back after super.onCreate so other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields and segments are filled before super.onCreate so the base class sees them set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView.
        if (((contentView_) == null)) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the base list layout itself when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view makes later findViewById calls return null rather than reach a
        // destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Each segment and the adapter are obtained through getInstance_ with the host activity,
        // so getActivity() must be non-null at onCreate.
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mBalanceSegment = BalanceSegment_.getInstance_(getActivity());
        detailsSegment = DetailsSegment_.getInstance_(getActivity());
        mDemoSegment = DemoSegment_.getInstance_(getActivity());
        mQuotesSegment = QuotesSegment_.getInstance_(getActivity());
        mAdapter = ManagerAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ManagerListFragment_.FragmentBuilder_ builder() {
        return new ManagerListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = ((LinearLayout) hasViews.findViewById(R.id.container));
        list = ((RecyclerView) hasViews.findViewById(R.id.list));
        // afterViews runs only after both container and list are assigned.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // currentItem is set only when the key is present; otherwise it keeps its existing
            // value, null for a new fragment.
            if (args_.containsKey(CURRENT_ITEM_ARG)) {
                currentItem = ((Managers) args_.getSerializable(CURRENT_ITEM_ARG));
            }
        }
    }

    @Override
    public void networkConnection () {
        // Posting means the superclass call always runs on a later looper turn, even when invoked
        // on the main thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ManagerListFragment_.super.networkConnection();
            }
        });
    }

    @Override
    public void updateBalance () {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ManagerListFragment_.super.updateBalance();
            }
        });
    }

    @Override
    public void hideDetails () {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ManagerListFragment_.super.hideDetails();
            }
        });
    }

    @Override
    public void finishLoadData () {
        // Because of this post, the parent's finishLoadData and its 250 ms search lookup run one
        // looper turn after the caller returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ManagerListFragment_.super.finishLoadData();
            }
        });
    }

    @Override
    public void hideDemo () {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ManagerListFragment_.super.hideDemo();
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ManagerListFragment_.FragmentBuilder_, ManagerListFragment>
    {


        @Override
        public ManagerListFragment build() {
            ManagerListFragment_ fragment_ = new ManagerListFragment_();
            // The arguments bundle comes from the FragmentBuilder base and holds whatever the
            // setter methods put in.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ManagerListFragment_.FragmentBuilder_ currentItem(Managers currentItem) {
            // Stored as a Serializable, so Managers is read back by getSerializable in
            // injectFragmentArguments_.
            args.putSerializable(CURRENT_ITEM_ARG, currentItem);
            return this;
        }

    }

}
