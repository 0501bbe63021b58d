package org.fendarel.libertex.navigation.details.tabs;

import org.fendarel.libertex.domain.model.rest.entity.order.Order;

/**
 * Defers the tab's handling of one order until run is called.
 */
final class OrderInfoTab$$Lambda$1 implements Runnable {
    private final OrderInfoTab tab;
    private final Order order;

    private OrderInfoTab$$Lambda$1(OrderInfoTab tab, Order order) {
        this.tab = tab;
        this.order = order;
    }

    private static Runnable get(OrderInfoTab tab, Order order) {
        return new OrderInfoTab$$Lambda$1(tab, order);
    }

    /**
     * A new instance per call; two results are never the same object.
     */
    public static Runnable lambdaFactory$(OrderInfoTab tab, Order order) {
        return new OrderInfoTab$$Lambda$1(tab, order);
    }

    @Override
    public void run() {
        tab._lambda$0(order);
    }
}
