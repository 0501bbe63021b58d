/*
 * Builds and shows the sort options of one list. initItems reads the list type from the activity's
 * intent and builds one rows adapter per tab from the stored order and direction: two tabs for the
 * manager type, one for each other type in the switch. This RecyclerView adapter shows the rows of
 * the current tab by handing view creation and binding to that rows adapter, and save writes the
 * chosen row of the current tab back to the preference keys of the same type.
 */
package org.fendarel.libertex.navigation.setting.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.utils.SortPreferences_;
import org.fendarel.libertex.navigation.setting.SettingConstants;

/**
 * Sort choices of one list, the list named by the activity's "extra.type.settings". Each tab's
 * rows and its chosen row (and direction) are kept by a main-screen SortAdapter: choosing a row
 * again flips the direction. The order codes are the row positions, as the list finders read
 * them; save stores the choice of the tab on show.
 */
@EBean
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortHolder> {

    // Row titles in the order of each finder's codes.
    private static final int[] MARKET_ITEMS = {R.string.sort_by_name, R.string.sort_by_day_profit};
    /**
     * Three positions tabs: 0 sum invested, 1 profit, 2 time.
     */
    private static final int[] POSITION_ITEMS = {R.string.sort_by_sum_invest, R.string.sort_by_profit, R.string.sort_by_time};
    private static final int[] ORDER_ITEMS = {R.string.sort_by_time, R.string.sort_by_sum_invest};
    private static final int[] REPORT_ITEMS = {R.string.sort_by_time};
    private static final int[] CLOSED_ITEMS = {R.string.sort_by_sum_invest, R.string.sort_by_profit, R.string.sort_by_time};
    // Manager codes: 0 sorts by age, 1 by the whole profit (ManagerListObjectsFinder.sortAdapter).
    private static final int[] MANAGER_ITEMS = {R.string.sort_by_age, R.string.sort_by_all_profit};
    // Positions in the managers' rating lists.
    private static final int[] PREFERENCE_ITEMS = {R.string.sort_preference_low, R.string.sort_preference_middle, R.string.sort_preference_high};

    @RootContext
    Activity mActivity;

    @Bean
    CommonSegment mCommonSegment;

    private String mType;

    /**
     * Indexed by mCurrentTab, so for managers the tab constants must match the add order:
     * preference tab first, parameter tab second.
     */
    private final List<org.fendarel.libertex.navigation.main.ui.adapters.additional.SortAdapter> mTabs = new ArrayList<>();

    /**
     * Defaults to 0, the only tab for single-tab types; only the manager case and updateTab change
     * it.
     */
    private int mCurrentTab;

    @AfterInject
    void initItems() {
        mType = mActivity.getIntent().getStringExtra(SettingConstants.EXTRA_TYPE);
        // Cleared first because rebind runs this again and would otherwise append a second set of
        // tabs.
        mTabs.clear();
        SortPreferences_ pref = PrefUtils.getSortPref();
        switch (mType) {
            case SettingConstants.SORT_MATKETS:
                addTab(MARKET_ITEMS, pref.marketOreder().get(), pref.isMarketAccedingDirection().get());
                break;
            case SettingConstants.SORT_POSITION:
                addTab(POSITION_ITEMS, pref.positionsOrder().get(), pref.isPositionsAccedingDirection().get());
                break;
            case SettingConstants.SORT_ORDER:
                addTab(ORDER_ITEMS, pref.ordersOrder().get(), pref.isOrdersAccedingDirection().get());
                break;
            case SettingConstants.SORT_REPORT:
                addTab(REPORT_ITEMS, pref.reportFlowOrder().get(), pref.reportFlowAccedingDirection().get());
                break;
            case SettingConstants.SORT_CLOSED:
                addTab(CLOSED_ITEMS, pref.getCloseInvestOrder().get(), pref.isCloseInvestAccedingDirection().get());
                break;
            case SettingConstants.SORT_MANAGER:
                // A rating order of -1 means the managers are sorted by a parameter.
                addTab(PREFERENCE_ITEMS, pref.ratingOrder().get(), false);
                addTab(MANAGER_ITEMS, pref.managerOrder().get(), pref.managerAccedingDirection().get());
                // The stored rating order picks the opening tab: 0, 1 or 2 opens the preference
                // tab, -1 the parameter tab.
                mCurrentTab = pref.ratingOrder().get() >= 0 ? SettingConstants.TAB_BY_PREFERENCE : SettingConstants.TAB_BY_PARAMETRS;
                break;
        }
    }

    private void addTab(int[] titles, int order, boolean accedingDirection) {
        ArrayList<String> items = new ArrayList<>();
        for (int title : titles) {
            items.add(mCommonSegment.el(title));
        }
        org.fendarel.libertex.navigation.main.ui.adapters.additional.SortAdapter rows =
                new org.fendarel.libertex.navigation.main.ui.adapters.additional.SortAdapter(mActivity, items);
        // An order outside the titles marks no row, and the direction is applied only with a row.
        // Example: Orders has two titles, so a stored order of 2 is ignored.
        if (order >= 0 && order < titles.length) {
            rows.setSortedItemPosition(order);
            rows.setSortedItemDirection(accedingDirection);
        }
        mTabs.add(rows);
    }

    private org.fendarel.libertex.navigation.main.ui.adapters.additional.SortAdapter rows() {
        return mTabs.get(mCurrentTab);
    }

    @Override
    public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view comes from the rows adapter, which keeps its own holder in the view's tag.
        return new SortHolder(rows().getView(0, null, parent), parent);
    }

    @Override
    public void onBindViewHolder(final SortHolder holder, int position) {
        // The view this returns is not used, so the row shown is always the holder's own view.
        rows().getView(position, holder.itemView, holder.parent);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time; a click after the row has left the list is ignored. Redrawing
            // the whole list updates both the old and the new chosen row.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                rows().setSortedItemPosition(pos);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // No rows when the type matched no case and so no tab was built.
        return mTabs.isEmpty() ? 0 : rows().getCount();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Not bounds-checked: tab must be an index into mTabs, 0 or 1 for managers and 0 otherwise.
     */
    public void updateTab(int tab) {
        mCurrentTab = tab;
        notifyDataSetChanged();
    }

    /**
     * Stores the chosen row of the tab on show and its direction; a tab with no chosen row
     * changes nothing.
     */
    public void save() {
        int order = rows().getSortedItemPosition();
        if (order < 0) {
            return;
        }
        boolean acceding = rows().isSortedItemDirection();
        SortPreferences_ pref = PrefUtils.getSortPref();
        switch (mType) {
            case SettingConstants.SORT_MATKETS:
                pref.marketOreder().put(order);
                pref.isMarketAccedingDirection().put(acceding);
                break;
            case SettingConstants.SORT_POSITION:
                pref.positionsOrder().put(order);
                pref.isPositionsAccedingDirection().put(acceding);
                break;
            case SettingConstants.SORT_ORDER:
                pref.ordersOrder().put(order);
                pref.isOrdersAccedingDirection().put(acceding);
                break;
            case SettingConstants.SORT_REPORT:
                pref.reportFlowOrder().put(order);
                pref.reportFlowAccedingDirection().put(acceding);
                break;
            case SettingConstants.SORT_CLOSED:
                pref.getCloseInvestOrder().put(order);
                pref.isCloseInvestAccedingDirection().put(acceding);
                break;
            case SettingConstants.SORT_MANAGER:
                // Only the tab on show is saved. Saving the preference tab leaves the stored
                // manager order and direction as they were; saving the parameter tab stores -1 as
                // the rating order, so initItems opens the parameter tab next time.
                if (mCurrentTab == SettingConstants.TAB_BY_PREFERENCE) {
                    pref.ratingOrder().put(order);
                } else {
                    pref.ratingOrder().put(-1);
                    pref.managerOrder().put(order);
                    pref.managerAccedingDirection().put(acceding);
                }
                break;
        }
    }

    /**
     * Keeps the RecyclerView parent so binding passes the same parent to the rows adapter's
     * getView.
     */
    static class SortHolder extends RecyclerView.ViewHolder {

        final ViewGroup parent;

        SortHolder(View itemView, ViewGroup parent) {
            super(itemView);
            this.parent = parent;
        }
    }
}
