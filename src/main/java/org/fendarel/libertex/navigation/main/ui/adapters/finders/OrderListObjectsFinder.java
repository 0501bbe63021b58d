/*
 * Keeps the order list for an OrderAdapter, fed from the event bus. findAll fills the list lazily
 * from the last sticky OrdersUpdate. onEvent replaces the list with a fresh copy of each update's
 * orders array. Both paths end in sortAdapter, which sorts by the stored preference and then posts
 * LoadDataFinish.Order.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.Comparators;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.EventListFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.OrderAdapter;

@EBean
public class OrderListObjectsFinder extends EventListFinder<Order, AccountEvent.From.OrdersUpdate, OrderAdapter> {

    /**
     * Values of the orders sort preference; other values skip sorting, but the finish event is
     * still posted.
     */
    public static final int SORT_CREATION = 0;
    public static final int SORT_SUM_INV = 1;

    @Override
    public void init(OrderAdapter adapter) {
        super.init(adapter);
    }

    @Override
    public List<Order> findAll() {
        // The null check sits outside the lock. Without a sticky event, the list stays an empty
        // ArrayList.
        if (list == null) {
            synchronized (this) {
                list = new ArrayList<>();
                AccountEvent.From.OrdersUpdate event = EventBus.getDefault().getStickyEvent(AccountEvent.From.OrdersUpdate.class);
                if (event != null) {
                    // The list becomes the collection returned by getAll, not a copy of it.
                    list = event.getOrders().getAll();
                    sortAdapter();
                }
            }
        }
        return list;
    }

    @Override
    @UiThread
    public void onEvent(AccountEvent.From.OrdersUpdate event) {
        // A missing wrapper or a missing array gives an empty list, so an update never leaves the
        // list null.
        if (event.getOrders() != null && event.getOrders().getOrders() != null) {
            // Copied into an ArrayList because the list that Arrays.asList returns has a fixed
            // size.
            list = new ArrayList<>(Arrays.asList(event.getOrders().getOrders()));
        } else {
            list = new ArrayList<>();
        }
        sortAdapter();
    }

    @Override
    protected void sortAdapter() {
        switch (PrefUtils.getSortPref().ordersOrder().get()) {
            case SORT_CREATION:
                sort(new Comparators.OrderCreated(PrefUtils.getSortPref().isOrdersAccedingDirection().get()));
                break;
            case SORT_SUM_INV:
                sort(new Comparators.OrderSumInv(PrefUtils.getSortPref().isOrdersAccedingDirection().get()));
                break;
            default:
                break;
        }
        // Posted after every sort attempt, including when the preference matched no sort case.
        EventBus.getDefault().post(new MainEvents.Gui.LoadDataFinish.Order());
    }
}
