/*
 * Lists open positions: after injection it loads them all from its finder and creates one
 * PositionItemView for each row.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.view.ViewGroup;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.PositionListObjectsFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.PositionItemView;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.PositionItemView_;

@EBean
public class PositionAdapter extends InvestBaseAdapter<Position, PositionItemView> {

    @Bean
    PositionListObjectsFinder mListFinder;

    @AfterInject
    void initAdapter(){
        mListFinder.init(this);
        items = mListFinder.findAll();

        // An empty first load clears onBind; otherwise the base class value stands.
        if (items.size() == 0) {
            onBind = false;
        }
    }

    @Override
    protected PositionItemView onCreateItemView(final ViewGroup parent, final int viewType) {
        // Each call builds a new view on mContext; parent and viewType do not affect it.
        return PositionItemView_.build(mContext);
    }


}
