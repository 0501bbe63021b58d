/*
 * Shows the orders list on top of the shared list fragment. afterViews links the order adapter to
 * the shared view model, attaches an observer over the list and the invite block, and sets up the
 * invite segment's text views. When the backend reports OrderFinish, finishLoadData runs and may
 * show the orders demo once; hiding that demo lets the adapter accept updates again. The sort
 * action opens the settings screen on its sort page after a short delay, and teardown destroys the
 * observer and unregisters it from the adapter.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists;

import android.content.Intent;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.adapters.OrderAdapter;
import org.fendarel.libertex.navigation.main.ui.demo.DemoListener;
import org.fendarel.libertex.navigation.main.ui.demo.DemoViewType;
import org.fendarel.libertex.navigation.main.ui.fragments.base.BaseListFragment;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.AdapterChangeListener;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.InviteFragmentSegment;
import org.fendarel.libertex.navigation.setting.SettingActivity_;
import org.fendarel.libertex.navigation.setting.model.FragmentType;

@EFragment(R.layout.fragment_base_list)
public class OrderListFragment extends BaseListFragment {

    @Bean
    OrderAdapter mAdapter;
    @Bean
    InviteFragmentSegment inviteSegment;
    @ViewById
    LinearLayout linearInvite;
    @ViewById
    TextView title;
    @ViewById
    TextView energy_sources;
    @ViewById
    TextView indicies;
    @ViewById
    TextView metals;
    @ViewById
    TextView managers;
    @ViewById
    TextView shares;

    @Override
    public void afterViews() {
        super.afterViews();

        activity = getActivity();
        mAdapter.setViewModel(formDataModel);

        // afterViews can run again each time the view is rebuilt, so the previous observer is
        // unregistered first; otherwise the adapter would keep one observer per rebuild, each
        // holding older views.
        if (observer != null) {
            mAdapter.unregisterAdapterDataObserver(observer);
        }
        // The observer gets no balance listener and is given the invite block and the list view to
        // act on when the adapter's data changes.
        observer = new AdapterChangeListener()
                .config()
                .initBalanceListener(null)
                .initLinearInvite(linearInvite)
                .initList(list)
                .buildObserver();

        mAdapter.registerAdapterDataObserver(observer);

        // Binds the invite segment to the title and category text views bound just before
        // afterViews, then builds its view with the argument 0.
        inviteSegment
                .config()
                .initEnergy(energy_sources)
                .initIndicies(indicies)
                .initMangers(managers)
                .initMetals(metals)
                .initShares(shares)
                .initTitle(title)
                .buildView(0);
    }

    @Override
    protected InvestBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getTitle() {
        return R.string.title_orders;
    }

    @Override
    protected void finishLoadData() {
        super.finishLoadData();
        // The demo step comes after the base class has finished its own load handling.
        showDemo();
    }

    @Override
    protected void networkDisconnected() {
        super.networkDisconnected();
        // The observer is destroyed when the network drops, but it stays registered with the
        // adapter until onDestroy.
        observer.destroy();
    }

    @Override
    protected boolean isShowDemo() {
        // One-shot flag: a call that reads true writes false back, so later calls return false and
        // the orders demo is offered at most once while the preference keeps that value.
        boolean result = PrefUtils.getLxPref().showOrderDemo().get();
        if (result) {
            PrefUtils.getLxPref().showOrderDemo().put(false);
        }
        return result;
    }

    @Override
    protected DemoViewType getDemoType() {
        return DemoViewType.orders;
    }

    @Override
    protected DemoListener getDemoListener() {
        // Hiding the demo makes the adapter stop ignoring data updates.
        return new DemoListener() {
            @Override
            public void isHide() {
                mAdapter.setIgnoreUpdate(false);
            }
        };
    }

    @Override
    public void startSort() {
        // The work runs 250 ms later, so the activity is fetched again inside the runnable; if the
        // fragment has lost its activity by then, nothing is started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity = getActivity();
                if (activity == null) return;
                // Details are hidden through the event bus before the settings screen opens; the
                // extras select the SORT page and the start_sort_order setting.
                bus.post(new DetailsEvent.HideDetails());
                Intent intent = new Intent(activity, SettingActivity_.class);
                intent.putExtra("extra.fragment.class", FragmentType.SORT);
                intent.putExtra("extra.type.settings", "start_sort_order");
                mCommonSegment.showActivity(intent, mCommonSegment.getActivity(null));
            }
        }, 250);
    }

    @Override
    public void startItemSetting() {
    }

    @Override
    public void onDestroy() {
        // The observer is destroyed and unregistered before super.onDestroy, undoing the
        // registration made in afterViews.
        observer.destroy();
        mAdapter.unregisterAdapterDataObserver(observer);
        super.onDestroy();
    }

    @Override
    public void onConsume(State response, MainModel baseViewModel) {
        super.onConsume(response, baseViewModel);
        // Only OrderFinish is handled here; every other state is left to the base class call
        // above.
        switch (response) {
            case OrderFinish:
                finishLoadData();
                break;
        }
    }
}
