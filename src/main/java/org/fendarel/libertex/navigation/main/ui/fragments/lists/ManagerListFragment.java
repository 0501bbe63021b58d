/*
 * Shows the list of managers and keeps its quotes live while the fragment is started. Once data
 * has loaded, the model goes into the adapter and the recycler is handed to the quotes segment. A
 * quarter second later one of two things happens. If a searched-for item came in as an argument,
 * its details open and its row is highlighted once laid out. Otherwise the demo overlay is
 * offered. Quote updates start one second after onStart, stop in onStop and before going to
 * invest, and are paused while the demo is up.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.ViewHolder;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.adapters.ManagerAdapter;
import org.fendarel.libertex.navigation.main.ui.demo.DemoListener;
import org.fendarel.libertex.navigation.main.ui.demo.DemoViewType;
import org.fendarel.libertex.navigation.main.ui.fragments.base.BaseListFragment;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment;
import org.fendarel.libertex.navigation.setting.SettingActivity_;
import org.fendarel.libertex.navigation.setting.model.FragmentType;

@EFragment(R.layout.fragment_base_list)
public class ManagerListFragment extends BaseListFragment {

    @Bean
    ManagerAdapter mAdapter;
    @Bean
    QuotesSegment mQuotesSegment;

    @FragmentArg("extra.search.item")
    Managers currentItem;

    /**
     * Handler and Runnable are kept as fields so onStop can cancel exactly the start posted in
     * onStart through removeCallbacks.
     */
    private final Handler mStartHandler = new Handler();
    private final Runnable mStartQuotes = () -> mQuotesSegment.start(getAdapter());

    public ManagerListFragment() {
    }

    @Override
    protected InvestBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void finishLoadData() {
        try {
            super.finishLoadData();
            mAdapter.setViewModel(formDataModel);
            mAdapter.notifyDataSetChanged();
            mQuotesSegment.initRecyclerView(list, mAdapter.getItems(), this);
            // The search lookup is delayed 250 ms so the recycler has had a turn to take the new
            // items before a row is looked up.
            new Handler().postDelayed(this::showSearchItem, 250);
        } catch (NullPointerException e) {
            //ignore
        }
    }


    // Retries every second until the item's view holder is laid out, then highlights it
    private void checkListReady(int pos){
        // Ends the one-second retry chain once the fragment has lost its activity, since the
        // posted retries are never cancelled otherwise.
        if (getActivity() == null) return;
        // A negative position comes from indexOf not finding the item (-1); the progress shown by
        // showSearchItem is hidden and nothing is highlighted.
        if (pos < 0) {
            hideProgress();
            return;
        }
        // findViewHolderForLayoutPosition returns null while that row is not laid out, which sends
        // control to the retry branch.
        if(list != null && getActivity() != null && (list.findViewHolderForLayoutPosition(pos) != null
                && mAdapter.getItems().size() > 0)){
            ViewHolder view = (ViewHolder) list.findViewHolderForLayoutPosition(pos);
            BaseItemView viewp = (BaseItemView) view.getItemView();
            viewp.setSelected(true);
            ((TextView)viewp.findViewById(R.id.symbol)).setTextColor(getResources().getColor(R.color.white));
            hideProgress();
        }else {
           new Handler().postDelayed(() -> checkListReady(pos), 1000);
        }
    }

    @Override
    protected boolean isShowDemo() {
        // When the demo will be shown, quote updates are ignored until the listener from
        // getDemoListener switches them back on.
        boolean isShow = PrefUtils.getLxPref().showManagerDemo().get();
        if(isShow){
            mQuotesSegment.setIgnoreUpdates(true);
        }
        return isShow;
    }

    @Override
    protected DemoViewType getDemoType() {
        return DemoViewType.manager;
    }

    @Override
    protected DemoListener getDemoListener() {
        return ()->{
            // Clears the adapter's ignore flag as well as the quotes segment's when the demo ends.
            mAdapter.setIgnoreUpdate(false);
            mQuotesSegment.setIgnoreUpdates(false);
        };
    }

    private void showSearchItem() {
        if (currentItem != null) {
            showProgress();
            // indexOf finds the entry through Managers.equals, so the argument need not be the
            // same instance as the list item.
            int pos = mAdapter.getItems().indexOf(currentItem);
            // Details open at once with the found position, even a position of -1; highlighting is
            // left to checkListReady.
            detailsSegment.showDetails(pos, currentItem);

            checkListReady(pos);
            getArguments().clear();
        } else {
            // With no search item the base load finish runs again here before the demo is offered.
            super.finishLoadData();
            showDemo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The registered class is the ManagerListFragment_ subclass, which is the type actually
        // built.
        mCommonSegment.setCurrentFragment(ManagerListFragment_.class);
        mStartHandler.postDelayed(mStartQuotes, 1000);

    }

    @Override
    protected void goToInvest() {
        // Quotes are stopped before the base class moves to the invest screen.
        mQuotesSegment.stop();
        super.goToInvest();
    }

    @Override
    public void onStop() {
        // Cancels a quote start still pending from onStart so it cannot run after the fragment has
        // stopped.
        mStartHandler.removeCallbacks(mStartQuotes);
        mQuotesSegment.stop();
        super.onStop();
    }

    @Override
    protected int getTitle() {
        return R.string.managers;
    }

    @Override
    public void startItemSetting() {
        //not using
    }

    @Override
    public void startSort() {
        new Handler().postDelayed(() ->  {
            // The activity is read again after the 250 ms delay because the fragment may have been
            // detached meanwhile.
            activity = getActivity();
            if (activity == null) return;
            bus.post(new DetailsEvent.HideDetails());
            Intent intent = new Intent(activity, SettingActivity_.class);
            // Opens the settings screen on its sort page, with the manager sort key telling it
            // which list is sorted.
            intent.putExtra("extra.fragment.class", FragmentType.SORT);
            intent.putExtra("extra.type.settings", "start_sort_manager");
            mCommonSegment.showActivity(intent, activity);
        }, 250);
    }

    @Override
    public void onConsume(org.fendarel.libertex.navigation.main.backend.State response, MainModel viewModel) {
        super.onConsume(response, viewModel);
        switch (response) {
            case BanSettingCome:
                // Switches to the positions list only when the stored access flag for manager
                // invest instruments is false.
                if (!PrefUtils.getAuthPref().accessManagerInvestInstrument().get())
                    bus.post(new MainEvents.Gui.SwitchFragment(PositionsListFragment_.class, null));
                break;
            default:
                break;
        }
    }

}
