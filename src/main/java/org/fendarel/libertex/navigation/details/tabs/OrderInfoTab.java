/*
 * Shows an order's values and redraws them when the account posts order updates. Updates arrive on
 * the poster's thread, so matching orders go through the main-thread handler. onOrder redraws only
 * while infoContainer is set.
 */
package org.fendarel.libertex.navigation.details.tabs;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.events.AccountEvent;

/**
 * The values of an order, following the account's order updates.
 */
@EFragment(R.layout.tab_info)
public class OrderInfoTab extends DetailsTab {

    @AfterViews
    void afterViews() {
        show((Order) getItem());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers the last OrdersUpdate at once, so a tab started after an
        // update still shows the newest values.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(AccountEvent.From.OrdersUpdate event) {
        if (event.getOrders() == null || event.getOrders().getOrders() == null) {
            return;
        }
        // Orders are matched by id, and each order in the update with that id posts its own
        // redraw.
        Integer id = ((Order) getItem()).getId();
        for (Order order : event.getOrders().getOrders()) {
            if (id.equals(order.getId())) {
                handler.post(OrderInfoTabOrderTask.forTab(this, order));
            }
        }
    }

    void onOrder(Order order) {
        if (infoContainer != null) {
            show(order);
        }
    }

    private void show(Order order) {
        // Clearing first makes each redraw replace the rows instead of adding to them.
        infoContainer.removeAllViews();
        // When the instrument info or its digit count is missing, rates use 2 digits.
        int digits = order.getInstrumentInfo() == null || order.getInstrumentInfo().getNumDigit() == null
                ? 2 : order.getInstrumentInfo().getNumDigit();
        addRow(R.string.details_direction, direction(order.getDirection()));
        addRow(R.string.sum_invest, money(order.getSummInv()));
        addRow(R.string.multiplier, order.getMult() == null ? null : order.getMult().toPlainString());
        addRow(R.string.details_order_rate, number(order.getOpenRate(), digits));
        addRow(R.string.quoteRate, number(order.getCurrentRate(), digits));
        addRow(R.string.details_created, date(order.getCreateTime()));
        // A take-profit price of 0 or null falls back to the amount, so a price of 0 and an amount
        // of 50 shows the amount formatted as money.
        addRow(R.string.profit_limits, limit(order.getTakeProfitPrice(), order.getLimitTP(), digits));
        addRow(R.string.loss_limits, limit(order.getStopLossPrice(), order.getLimitSL(), digits));
    }
}
