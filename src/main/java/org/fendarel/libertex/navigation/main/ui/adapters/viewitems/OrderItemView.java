/*
 * Fills one order row in a list: bind() takes an Order and sets the direction arrow, the
 * open-condition text, the instrument icon, the amount-and-multiplier subtitle and the non-trading
 * indicator. The arrow and the condition template both depend on the same tri-state
 * instrument-type check, which is computed once and reused. The view fields it writes are only
 * assigned after the layout has been inflated, so bind() can only run on an inflated instance.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.data.InstrumentIcon;
import org.fendarel.libertex.domain.model.rest.entity.invest.InstrumentType;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.terminal.instrument.TradingInstrumentType;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.managers.RecyclerSwipeItemManagerImpl;

@EViewGroup(R.layout.order_list_item)
public class OrderItemView extends BaseItemView<Order> {
    @ViewById TextView invSubinfo;
    @ViewById TextView condition;

    public OrderItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(Order order, RecyclerSwipeItemManagerImpl manager, MainModel viewModel) {
        super.bind(order, manager, viewModel);
        // The flag is null when the instrument type is unknown, true for the manager type and
        // false otherwise; only false counts as a plain instrument below.
        Boolean isManagerOrder = order.getInstrumentInfo().getType() == null ? null :
                order.getInstrumentInfo().getType().equals(InstrumentType.manager);
        if (isManagerOrder != null && !isManagerOrder) {
            Drawable arrow;
            if (order.getDirection() == InvestmentDirection.growth) {
                arrow = ContextCompat.getDrawable(getContext(), R.drawable.arrow_up);
            } else {
                arrow = ContextCompat.getDrawable(getContext(), R.drawable.arrow_down);
            }
            // setCompoundDrawables draws a drawable inside its current bounds, so the bounds are
            // set to the intrinsic size first; without this the arrow would have empty bounds.
            int h = arrow.getIntrinsicHeight();
            int w = arrow.getIntrinsicWidth();
            arrow.setBounds(0, 0, w, h);
            invSubinfo.setCompoundDrawables(null, null, arrow, null);
        } else {
            // Clears any arrow left from an earlier bind, because the same row view is reused for
            // other orders.
            invSubinfo.setCompoundDrawables(null, null, null, null);
        }

        condition.setSelected(true);

        symbol.setText(order.getInstrumentInfo().getAlias());
        String openRate = "";
        if (order.getOpenRate() != null) {
            // The minimum number of fraction digits falls back to 0 when there is no instrument
            // info or no digit count.
            int fraction = 0;
            if (order.getInstrumentInfo() != null && order.getInstrumentInfo().getNumDigit() != null) {
                fraction = order.getInstrumentInfo().getNumDigit();
            }
            String val = NumberFormatter.getDecimalMinFraction(fraction).format(order.getOpenRate());
            // A plain instrument uses the currency template, while a manager or unknown type uses
            // the managers template.
            if (isManagerOrder != null && !isManagerOrder) {
                openRate = String.format(mCommonSegment.el(R.string.order_condition_currency), val);
            } else {
                openRate = String.format(mCommonSegment.el(R.string.order_condition_managers), val);
            }
            // Futures always use the currency template, even when the type check above picked the
            // managers one.
            if (order.getInstrumentInfo().getTradingInstrumentType() != null
                    && order.getInstrumentInfo().getTradingInstrumentType() == TradingInstrumentType.future) {
                openRate = String.format(mCommonSegment.el(R.string.order_condition_currency), val);
            }
        } else if (order.getOpenTime() != null) {
            openRate = FormatterBuilder.getDateFormat(mCommonSegment.el(R.string.order_open_date_suffix)).format(order.getOpenTime());
        }

        condition.setText(openRate);
        instrumentImage.setImageResource(InstrumentIcon.getForOrder(order));

        String subInfo;
        String summInv = FormatterBuilder.getCurrency().format(order.getSummInv());
        // The last three characters of the formatted amount are cut off, so "1,250.00" becomes
        // "1,250"; the multiplier is printed with no minimum fraction digits.
        subInfo = String.format(mCommonSegment.el(R.string.sub_info), summInv.substring(0, summInv.length() - 3),
                NumberFormatter.getDecimalMinFraction(0).format(order.getMult()));

        invSubinfo.setText(subInfo);
        // The indicator is hidden only when both order flags are true; if either one is false it
        // is shown.
        if (order.isOm() && order.isIw()) {
            nonTradingTimeIndicator.setVisibility(View.GONE);
        } else {
            nonTradingTimeIndicator.setVisibility(View.VISIBLE);
        }

        condition.setTag(false);
        invSubinfo.setTag(true);
    }

    @Override protected boolean isHasQuote() {
        return true;
    }

    @Override protected BigDecimal getBalance() {
        // Orders report no balance value here.
        return null;
    }
}
