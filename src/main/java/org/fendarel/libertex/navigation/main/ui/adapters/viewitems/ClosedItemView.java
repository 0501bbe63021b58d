/*
 * Fills one row each time bind is called. BaseItemView.bind runs first, and then this class sets
 * the icon and alias, the direction arrow, the amount and multiplier line, and the result. The
 * bound object is also kept in item, because getBalance reads it later and not during bind.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import java.math.BigDecimal;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.data.InstrumentIcon;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.ClosedInvestType;
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.libertex.domain.model.rest.entity.reports.OrderInvestItem;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.managers.RecyclerSwipeItemManagerImpl;

/**
 * List row for one closed investment or cancelled order: the instrument, the amount and the
 * multiplier with a direction arrow, and for an investment its result (equity minus the amount
 * invested).
 */
@EViewGroup(R.layout.closed_list_item)
public class ClosedItemView extends BaseItemView<BasicClosedItem> {

    /**
     * Assigned by id from closed_list_item by the inflating subclass, before any bind.
     */
    @ViewById
    TextView pl;
    @ViewById
    TextView invSubinfo;

    /**
     * Last object passed to bind. It stays null until the first bind.
     */
    private BasicClosedItem item;

    public ClosedItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(BasicClosedItem object, RecyclerSwipeItemManagerImpl manager, MainModel mainModel) {
        // Stored before super.bind, so any call to getBalance made inside super.bind already sees
        // this row's object.
        item = object;
        super.bind(object, manager, mainModel);
        // Looks the symbol up in the local dictionaries first: that fills the type and the alias.
        instrumentImage.setImageResource(InstrumentIcon.getForPosition(object));
        symbol.setText(object.getAlias());

        // Manager rows and rows with no direction get no arrow. Clearing the drawables also
        // removes an arrow left by an earlier bind of this view.
        if (object.getType() == ClosedInvestType.manager || object.getDirection() == null) {
            invSubinfo.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable arrow = ContextCompat.getDrawable(getContext(),
                    object.getDirection() == InvestmentDirection.growth ? R.drawable.arrow_up : R.drawable.arrow_down);
            // setCompoundDrawables uses the drawable's bounds as given, so they are first set to
            // its intrinsic size.
            arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
            invSubinfo.setCompoundDrawables(null, null, arrow, null);
        }

        // Every item that is not Invests must be an OrderInvestItem, or this cast throws
        // ClassCastException.
        BigDecimal summInv = object instanceof Invests
                ? ((Invests) object).getStartInv() : ((OrderInvestItem) object).getSummInv();
        // The amount is formatted without a fraction, and the multiplier with no minimum fraction
        // digits.
        invSubinfo.setText(String.format(mCommonSegment.el(R.string.sub_info),
                FormatterBuilder.getCurrencyWithoutFraction().format(summInv),
                NumberFormatter.getDecimalMinFraction(0).format(object.getMult())));

        if (object instanceof Invests) {
            // For example, equity 1050.00 and start 1000.00 give 50.00 shown in green, while
            // equity 980.00 gives -20.00 in red.
            BigDecimal result = ((Invests) object).getEquityInv().subtract(((Invests) object).getStartInv());
            pl.setText(FormatterBuilder.getCurrency().format(result));
            // Only a negative result is red. A result of exactly zero has signum 0 and is shown in
            // green.
            pl.setTextColor(getResources().getColor(result.signum() < 0 ? R.color.red : R.color.green));
        } else {
            // Clears any result left by an earlier bind, because orders show no result.
            pl.setText("");
        }
    }

    @Override
    protected boolean isHasQuote() {
        return true;
    }

    /**
     * The rate a reinvest starts from: the close rate of an investment, the open rate of an order.
     */
    @Override
    protected BigDecimal getBalance() {
        // Must follow a bind. If item is still null, the instanceof test is false and
        // item.getStartRate throws NullPointerException.
        return item instanceof Invests ? ((Invests) item).getCloseRate() : item.getStartRate();
    }
}
