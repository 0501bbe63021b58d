/*
 * Shows the quote list for one market category, chosen by the market type passed as a fragment
 * argument, and can open an optional searched instrument. When loading finishes, the data model is
 * tagged with the market type and passed to the adapter and quote segment. One second later,
 * either the searched item is opened in details and highlighted once its row is laid out, or the
 * base finish-load path and the demo run. Quote streaming starts one second after onStart and
 * stops on onStop or before going to the invest screen. An enabled demo pauses quote updates until
 * its listener resumes them.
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
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.ViewHolder;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.adapters.MarketAdapter;
import org.fendarel.libertex.navigation.main.ui.demo.DemoListener;
import org.fendarel.libertex.navigation.main.ui.demo.DemoViewType;
import org.fendarel.libertex.navigation.main.ui.fragments.base.BaseListFragment;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment;
import org.fendarel.libertex.navigation.setting.SettingActivity_;
import org.fendarel.libertex.navigation.setting.model.FragmentType;

@EFragment(R.layout.fragment_base_list)
public class MarketListFragment extends BaseListFragment {

    @FragmentArg("extra.market.type")
    int marketType;

    @FragmentArg("extra.search.item")
    Trading currentItem;

    @Bean
    QuotesSegment mQuotesSegment;

    @Bean
    MarketAdapter mAdapter;

    private Handler mStartHandler;

    @Override
    protected InvestBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        // The activity is cached after views are bound because later callbacks such as startSort
        // need it.
        activity = getActivity();
    }

    @Override
    protected void finishLoadData() {
        try{
            // Nothing is wired until the base class has produced a model and the adapter has been
            // injected.
            if (formDataModel != null && mAdapter != null) {
                formDataModel.setMarketType(marketType);
                mAdapter.setViewModel(formDataModel);
                mAdapter.notifyDataSetChanged();
                mQuotesSegment.initRecyclerView(list, mAdapter.getItems(), this);
                // The search lookup is deferred one second after the adapter is refreshed, on the
                // looper of the calling thread.
                new Handler().postDelayed(() -> {
                    showSearchItem();
                }, 1000);
            }
        } catch (NullPointerException | IllegalStateException ex){

        }
    }

    @Override
    protected boolean isShowDemo() {
        // The demo preference is read each time; while the demo shows, the quote segment ignores
        // updates, and getDemoListener re-enables them.
        boolean isShow = PrefUtils.getLxPref().showMarketsDemo().get();
        if (isShow) {
            mQuotesSegment.setIgnoreUpdates(true);
        }
        return isShow;
    }

    @Override
    protected DemoViewType getDemoType() {
        return DemoViewType.markets;
    }

    @Override
    protected DemoListener getDemoListener() {
        // Runs when the demo ends and clears the ignore flags on both the adapter and the segment,
        // so quotes flow again.
        return () -> {
            mAdapter.setIgnoreUpdate(false);
            mQuotesSegment.setIgnoreUpdates(false);
        };
    }

    private void showSearchItem() {
        if (currentItem != null) {
            // The lookup uses indexOf, so the result depends on Trading equality; a missing item
            // gives -1, which checkListReady treats as nothing to highlight.
            int pos = mAdapter.getItems().indexOf(currentItem);
            detailsSegment.showDetailsHard(pos, currentItem);
            checkListReady(pos);
            // Only the market type is put back into the arguments, so a recreated fragment reads
            // no search item and does not reopen it.
            getArguments().clear();
            getArguments().putSerializable("extra.market.type", marketType);
        } else {
            // With no searched item, the base finish-load runs first and the demo is offered
            // afterwards.
            super.finishLoadData();
            showDemo();
        }
    }

    // Retries every second until the item's view holder is laid out, then highlights it.
    private void checkListReady(int pos) {
        try {
            // When the item was not found (pos is -1), only the progress indicator is hidden.
            if (pos < 0) {
                hideProgress();
                return;
            }
            if (list != null) {
                // A null holder means the row is not laid out yet; selection and the white symbol
                // colour are applied only to a bound row.
                if (list.findViewHolderForLayoutPosition(pos) != null) {
                    BaseItemView itemView = (BaseItemView) ((ViewHolder) list.findViewHolderForLayoutPosition(pos)).getItemView();
                    itemView.setSelected(true);
                    hideProgress();
                    ((TextView) itemView.findViewById(R.id.symbol)).setTextColor(getResources().getColor(R.color.white));
                } else {
                    new Handler().postDelayed(() -> checkListReady(pos), 1000);
                }
            } else {
                // A null list, meaning views are not yet bound, is retried the same way.
                new Handler().postDelayed(() -> checkListReady(pos), 1000);
            }
        } catch (IllegalStateException e){

        }
    }


    @Override
    protected void goToInvest() {
        // Quote streaming is stopped before leaving for the invest screen.
        mQuotesSegment.stop();
        super.goToInvest();
    }

    @Override
    public void startItemSetting() {}

    @Override
    public void onStart() {
        super.onStart();
        // Quote streaming starts one second after onStart; onStop cancels a pending start and
        // stops it, so every start has a matching stop.
        mStartHandler = new Handler();
        mStartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is refreshed for this market type before the segment starts
                // streaming into it.
                mAdapter.update(marketType);
                mQuotesSegment.start(getAdapter());
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        if (mStartHandler != null) {
            // Passing null removes every pending message, so a start still waiting inside its
            // one-second delay never fires after onStop.
            mStartHandler.removeCallbacksAndMessages(null);
        }
        mQuotesSegment.stop();
        super.onStop();
    }


    @Override
    protected int getTitle() {
        // Currency is the default: for example, marketType 4 gives indices, and 0 or any value
        // outside 3 to 6 keeps currency.
        int title = R.string.markets_currency;
        switch (marketType) {
            case 3:
                title = R.string.markets_metals;
                break;
            case 4:
                title = R.string.markets_indices;
                break;
            case 5:
                title = R.string.markets_stock;
                break;
            case 6:
                title = R.string.markets_energetics;
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public void startSort() {
        new Handler().postDelayed(() -> {
            // The activity is re-read after the 250 ms delay and the method returns early when the
            // fragment has been detached.
            activity = getActivity();
            if (activity == null) return;
            // Open details are hidden through the bus before the sort screen is launched.
            bus.post(new DetailsEvent.HideDetails());
            Intent intent = new Intent(activity, SettingActivity_.class);
            // These extras tell the settings activity to show the sort fragment for the markets
            // list.
            intent.putExtra("extra.fragment.class", FragmentType.SORT);
            intent.putExtra("extra.type.settings", "start_sort_markets");
            mCommonSegment.showActivity(intent, activity);
        }, 250);
    }
}
