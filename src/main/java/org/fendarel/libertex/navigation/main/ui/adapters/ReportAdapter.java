/*
 * Lists report entries and binds each row straight from items rather than through the base class
 * binding. Items load only when initAdapter is called, since nothing here runs it after injection.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.view.ViewGroup;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvestItem;
import org.fendarel.libertex.navigation.internal.ui.ViewHolder;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.ReportListObjectsFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.ReportItemView;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.ReportItemView_;

@EBean
public class ReportAdapter extends InvestBaseAdapter<FlowInvestItem, ReportItemView> {

    @Bean
    ReportListObjectsFinder mListFinder;

    public void initAdapter(){
        mListFinder.init(this);
        items = mListFinder.findAll();

        // A null result from findAll is treated like an empty one and clears onBind.
        if (items == null || items.size() == 0) {
            onBind = false;
        }
    }

    @Override
    protected ReportItemView onCreateItemView(final ViewGroup parent, final int viewType) {
        return ReportItemView_.build(mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder<ReportItemView> holder, int pos) {
        try {
            final ReportItemView itemView = holder.getItemView();
            // A position outside items throws IndexOutOfBoundsException, which is caught so the
            // row is left unbound.
            itemView.bind(items.get(pos));
        } catch (IndexOutOfBoundsException e) {
        }
    }

}
