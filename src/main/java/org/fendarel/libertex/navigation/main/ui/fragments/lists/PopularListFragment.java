/*
 * Shows popular markets in the shared list layout with live quotes. Once data loads, the adapter
 * gets the view model and the quotes segment is attached to the list and its items. Quote updates
 * start one second after onStart and stop on onStop or when the user goes to invest. The toolbar
 * shows only the balance button.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists;

import android.os.Handler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.adapters.PopularAdapter;
import org.fendarel.libertex.navigation.main.ui.fragments.base.BaseListFragment;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment;

@EFragment(R.layout.fragment_base_list)
public class PopularListFragment extends BaseListFragment {

    @Bean
    PopularAdapter mAdapter;
    @Bean
    QuotesSegment mQuotesSegment;

    /**
     * Kept as a field so onStop can cancel a quote start that has not run yet.
     */
    private final Handler mStartHandler = new Handler();

    @Override
    protected void initToolbar() {
        mActionBarSerment.config()
                .show(R.id.balanceButton)
                .hide(R.id.sortButton, R.id.settingButton)
                .buildMenu();

    }

    @Override
    protected void finishLoadData() {
        super.finishLoadData();
        // A NullPointerException from any of these three steps is caught and ignored, leaving the
        // list as it was.
        try {
            mAdapter.setViewModel(formDataModel);
            mAdapter.notifyDataSetChanged();
            mQuotesSegment.initRecyclerView(list, mAdapter.getItems(), this);
        } catch (NullPointerException e) {

        }
    }


    @Override
    public void onStart() {


        super.onStart();

        mStartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mQuotesSegment.start(getAdapter());
            }
        }, 1000);
    }

    @Override
    protected void goToInvest() {
        mQuotesSegment.stop();
        super.goToInvest();
    }

    @Override
    public void onStop() {
        // The pending start is removed first; otherwise the 1000 ms runnable could start quotes
        // after the fragment has stopped.
        mStartHandler.removeCallbacksAndMessages(null);
        mQuotesSegment.stop();
        super.onStop();
    }

    @Override
    protected InvestBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getTitle() {
        return R.string.markets_popular;
    }

    /**
     * Sorting and item settings do nothing on this list.
     */
    @Override
    public void startSort() {
    }

    @Override
    public void startItemSetting() {
    }

}
