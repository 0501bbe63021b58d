/*
 * Delivers one order to OrderInfoTab.onOrder as a Runnable, holding the tab and the order until
 * run, so the call can be queued and made later, for example through a Handler.
 */
package org.fendarel.libertex.navigation.details.tabs;

import org.fendarel.libertex.domain.model.rest.entity.order.Order;

final class OrderInfoTabOrderTask implements Runnable {
    private final OrderInfoTab tab;
    private final Order order;

    private OrderInfoTabOrderTask(OrderInfoTab tab, Order order) {
        this.tab = tab;
        this.order = order;
    }

    private static Runnable get(OrderInfoTab tab, Order order) {
        return new OrderInfoTabOrderTask(tab, order);
    }

    /**
     * The order is kept by reference, so onOrder sees any change made to that object before run.
     */
    public static Runnable forTab(OrderInfoTab tab, Order order) {
        return new OrderInfoTabOrderTask(tab, order);
    }

    @Override
    public void run() {
        tab.onOrder(order);
    }
}
