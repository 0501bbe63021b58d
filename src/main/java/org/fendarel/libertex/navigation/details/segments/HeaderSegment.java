/*
 * Fills the details header for a position, an order or a closed item. It inflates details_header
 * into the activity's detailsHeader container, replacing what was there. It picks the icon, name,
 * amount, multiplier and direction according to the item's type. The title falls back to the
 * symbol when there is no name. The subtitle is written only when both the amount and the
 * multiplier are known. The arrow is set only when a direction is known.
 */
package org.fendarel.libertex.navigation.details.segments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.data.InstrumentIcon;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.libertex.domain.model.rest.entity.reports.OrderInvestItem;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;

/**
 * The header of the details panel for a position, an order or a closed item: its icon, its name,
 * and the amount times the multiplier with an arrow of the direction. It fills the detailsHeader
 * container of the activity's details panel.
 */
@EBean
public class HeaderSegment {

    @RootContext
    Context mContext;
    @Bean
    CommonSegment mCommonSegment;

    public void getHeader(Object item) {
        // mContext must be an Activity, or this cast throws. Without the container the method
        // returns and changes nothing.
        ViewGroup header = (ViewGroup) ((Activity) mContext).findViewById(R.id.detailsHeader);
        if (header == null) {
            return;
        }
        // Old views are removed first, so the header for a new item never keeps an arrow or text
        // from the previous one.
        header.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.details_header, header, true);
        ImageView icon = (ImageView) view.findViewById(R.id.headerIcon);
        TextView title = (TextView) view.findViewById(R.id.headerTitle);
        TextView subtitle = (TextView) view.findViewById(R.id.headerSubtitle);

        // Each value stays null unless a branch below sets it. An item of another type therefore
        // gets only its title.
        String name = null;
        BigDecimal sum = null;
        BigDecimal mult = null;
        InvestmentDirection direction = null;
        // The order of checks matters: Position is tested first, and ManagerPosition is handled
        // inside that branch.
        if (item instanceof Position) {
            Position position = (Position) item;
            icon.setImageResource(InstrumentIcon.getForPosition(position));
            // Without instrument info the name stays null, and the title falls back to the symbol.
            name = position.getInstrumentInfo() != null ? position.getInstrumentInfo().getAlias() : null;
            sum = position.getSummInv();
            mult = position.getMult();
            // Manager positions show no arrow, as in the list.
            direction = item instanceof ManagerPosition ? null : position.getDirection();
        } else if (item instanceof Order) {
            Order order = (Order) item;
            icon.setImageResource(InstrumentIcon.getForOrder(order));
            name = order.getInstrumentInfo() != null ? order.getInstrumentInfo().getAlias() : null;
            sum = order.getSummInv();
            mult = order.getMult();
            direction = order.getDirection();
        } else if (item instanceof BasicClosedItem) {
            // For closed items the name comes from the item's own alias.
            BasicClosedItem closed = (BasicClosedItem) item;
            // Also fills the alias from the local dictionaries.
            icon.setImageResource(InstrumentIcon.getForPosition(closed));
            name = closed.getAlias();
            // A closed item that is not Invests is read as an OrderInvestItem. Investments use
            // their starting investment, while orders use their invested sum.
            sum = item instanceof Invests ? ((Invests) item).getStartInv() : ((OrderInvestItem) item).getSummInv();
            mult = closed.getMult();
            direction = closed.getDirection();
        }
        // Any non-null item is cast to UniqueEntity here, so an item of another type throws.
        if (item != null) {
            title.setText(name != null ? name : ((UniqueEntity) item).getSymbol());
        }
        // The amount is formatted as currency with surrounding spaces trimmed, and both numbers
        // are passed into the sub_info string.
        if (sum != null && mult != null) {
            subtitle.setText(String.format(mCommonSegment.el(R.string.sub_info),
                    FormatterBuilder.getCurrency().format(sum).trim(),
                    NumberFormatter.getDecimalMinFraction(0).format(mult)));
        }
        if (direction != null) {
            // Growth and buy point up; every other direction points down.
            boolean up = direction == InvestmentDirection.growth || direction == InvestmentDirection.buy;
            subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, up ? R.drawable.arrow_up : R.drawable.arrow_down, 0);
        }
    }
}
