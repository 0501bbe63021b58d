/*
 * Shows either an empty placeholder or the RecyclerView, depending on the adapter's item count,
 * and shows or hides a bottom balance bar to match. config() returns a Builder whose setters write
 * into this instance, and buildObserver() returns this same object. showFragment() works from the
 * adapter captured at build time, so it must be called after initList.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists.segments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.listeners.BottomBalanceListener;

public class AdapterChangeListener extends RecyclerView.AdapterDataObserver {

    private LinearLayout linearEmpty;
    private RecyclerView list;
    private InvestBaseAdapter mAdapter;
    private EventBus mBus;
    private BottomBalanceListener mBalanceListener;
    /**
     * Holds the last count seen by showFragment: 0 when empty, otherwise the item count. It is -1
     * before the first check and again after destroy().
     */
    private int number = -1;

    @Override
    public void onChanged() {
        super.onChanged();
    }

    public void showFragment() {
        // mAdapter is assigned only in initList, together with list, so a non-null adapter also
        // means the list view is set.
        if (linearEmpty != null && mAdapter != null) {
            if (mAdapter.getItemCount() == 0) {
                number = 0;
                // An empty list also posts HideDetails on the default EventBus, so any open
                // details view is closed.
                EventBus.getDefault().post(new DetailsEvent.HideDetails());
                linearEmpty.setVisibility(View.VISIBLE);
                list.setVisibility(View.INVISIBLE);
                if (mBalanceListener != null) mBalanceListener.showBottomBalance(false);
            } else if (mAdapter != null && mAdapter.getItemCount() > 0) {
                linearEmpty.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                number = mAdapter.getItemCount();
                if (mBalanceListener != null) mBalanceListener.showBottomBalance(true);
            }
        }
    }

    public void destroy() {
        number = -1;
    }

    public class Builder {

        public Builder initLinearInvite(LinearLayout linearInvite) {
            linearEmpty = linearInvite;
            return this;
        }

        public Builder initList(RecyclerView list1) {
            list = list1;
            // The adapter is read once here, so the list must already have its adapter attached.
            // That adapter must be an InvestBaseAdapter, or the cast throws.
            mAdapter = (InvestBaseAdapter) list1.getAdapter();
            mBus = EventBus.getDefault();
            return this;
        }

        public Builder initBalanceListener(BottomBalanceListener balanceListener) {
            mBalanceListener = balanceListener;
            return this;
        }

        public AdapterChangeListener buildObserver() {
            // mBus is set only by initList, so initList must be called before this method. A
            // NetworkConnection event is posted whenever the device is not connected.
            if (State.isConnected(LxApplication_.getInstance()) != State.CONNECTED) {
                mBus.post(new MainEvents.Gui.NetworkConnection());
            }
            return AdapterChangeListener.this;
        }
    }

    public Builder config() {
        return new Builder();
    }
}
