/*
 * Shows one money-flow entry as a row. It displays the signed amount, coloured red when negative
 * and green otherwise, along with the operation comment, the resulting balance and the formatted
 * date.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.widget.TextView;

import java.math.BigDecimal;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvestItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.InvestSettingUtil;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;

@EViewGroup(R.layout.moving_money_item)
public class ReportItemView extends BaseItemView<FlowInvestItem> {

    @ViewById
    TextView tvChanging;
    @ViewById
    TextView tvOperations;
    @ViewById
    TextView tvResidue;
    @ViewById
    TextView tvDate;

    public ReportItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(FlowInvestItem object) {
        tvChanging.setText(NumberFormatter.getDecimal().format(object.getAmount()));
        // compareTo returns -1 only for negative amounts, so -5 shows red while 0 and 5 both show
        // green.
        if (object.getAmount().compareTo(BigDecimal.ZERO) == -1) {
            tvChanging.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            tvChanging.setTextColor(getContext().getResources().getColor(R.color.green));
        }

        tvOperations.setText(object.getComment());
        // The balance is formatted with the same decimal formatter as the amount.
        tvResidue.setText(NumberFormatter.getDecimal().format(object.getBalance()));
        tvDate.setText(InvestSettingUtil.formatDateToString(object.getDate()));
    }

    @Override
    protected boolean isHasQuote() {
        return true;
    }

    @Override
    protected BigDecimal getBalance() {
        return null;
    }

}
