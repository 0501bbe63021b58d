/*
 * Shows a closed order's values as label and value rows, one row for each value that is present.
 */
package org.fendarel.libertex.navigation.details.tabs;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.reports.OrderInvestItem;

/**
 * The values of a closed order.
 */
@EFragment(R.layout.tab_info)
public class CloseOrderInfoTab extends DetailsTab {

    @AfterViews
    void afterViews() {
        // The item must be an OrderInvestItem; an item of another class throws ClassCastException.
        OrderInvestItem order = (OrderInvestItem) getItem();
        // The order's precision sets the digits of the rate, while sums and limits keep money's
        // two digits.
        int digits = order.getPrecision();
        addRow(R.string.details_direction, direction(order.getDirection()));
        addRow(R.string.sum_invest, money(order.getSummInv()));
        // toPlainString avoids exponent form, so a multiplier of 1E+2 shows as 100.
        addRow(R.string.multiplier, order.getMult() == null ? null : order.getMult().toPlainString());
        addRow(R.string.details_order_rate, number(order.getStartRate(), digits));
        addRow(R.string.details_created, date(order.getOpenTime()));
        addRow(R.string.details_close_time, date(order.getCloseTime()));
        addRow(R.string.details_close_reason, order.getCloseReason());
        addRow(R.string.profit_limits, money(order.getLimitTP()));
        addRow(R.string.loss_limits, money(order.getLimitSL()));
    }
}
