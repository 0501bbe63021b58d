/*
 * Lists orders: after injection it asks its finder for all orders and builds one OrderItemView for
 * each created row.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.view.ViewGroup;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.OrderListObjectsFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.OrderItemView;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.OrderItemView_;

@EBean
public class OrderAdapter extends InvestBaseAdapter<Order, OrderItemView> {

    @Bean
    OrderListObjectsFinder mListFinder;

    @AfterInject
    void initAdapter(){
        mListFinder.init(this);
        items = mListFinder.findAll();

        // An empty first load clears onBind; a non-empty one leaves the value the base class set.
        if (items.size() == 0) {
            onBind = false;
        }
    }

    @Override
    protected OrderItemView onCreateItemView(final ViewGroup parent, final int viewType) {
        // parent and viewType are ignored; every call builds a fresh view on mContext.
        return OrderItemView_.build(mContext);
    }

}
