/*
 * Recycler adapter for closed items. Items come from a ClosedListObjectsFinder, and each entry is
 * shown as a ClosedItemView. Binding, swipe handling, click handling and throttled updates come
 * from InvestBaseAdapter.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.view.ViewGroup;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.ClosedListObjectsFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.ClosedItemView;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.ClosedItemView_;

@EBean
public class ClosedAdapter extends InvestBaseAdapter<BasicClosedItem, ClosedItemView> {

    @Bean
    ClosedListObjectsFinder mListFinder;

    /**
     * init hands this adapter to the finder before findAll runs. A null or empty result clears
     * onBind; the null case is checked first so size() is never called on null.
     */
    public void initAdapter() {
        mListFinder.init(this);
        items = mListFinder.findAll();
        if (items == null || items.size() == 0) {
            onBind = false;
        }
    }

    /**
     * Same as initAdapter, except the adapter is passed straight to initWithDefault and its
     * returned list becomes items.
     */
    public void initWithDefault() {
        items = mListFinder.initWithDefault(this);
        if (items == null || items.size() == 0) {
            onBind = false;
        }
    }

    /**
     * Builds each row view from mContext, which this subclass receives in its init_.
     */
    @Override
    protected ClosedItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ClosedItemView_.build(mContext);
    }
}
