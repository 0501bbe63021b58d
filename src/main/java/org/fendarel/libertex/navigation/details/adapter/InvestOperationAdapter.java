/*
 * Flattens an invest operation report into one list of info items and binds each item to a row of
 * four text views. getResults walks the operations in order and appends their info items, copying
 * each operation's date onto its header items. The row holder shows that date only for headers,
 * along with the item text, the quote and the balance with its multiplier. numDigit sets the
 * formatter used for the quote.
 */
package org.fendarel.libertex.navigation.details.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.invest.InfoItems;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;
import org.fendarel.libertex.domain.model.rest.entity.invest.Operations;
import org.fendarel.libertex.domain.model.rest.entity.invest.StyleEnum;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;

public class InvestOperationAdapter extends BaseListAdapter<InfoItems, InvestOperationServerReport> {

    private int numDigit;
    private CommonSegment mCommonSegment;

    public InvestOperationAdapter(Context context, InvestOperationServerReport investOperation, int layout, int numDigit, CommonSegment commonSegment){
        super(context, layout, investOperation);
        this.numDigit = numDigit;
        mCommonSegment = commonSegment;
    }

    @Override
    protected List<InfoItems> getResults(InvestOperationServerReport investOperation) {
        List<InfoItems> newListInfoItems = new ArrayList<InfoItems>();
        // Order is kept. Operations A with items [h1, x1] and B with [h2] give [h1, x1, h2], so
        // getCount is 3; h1 carries A's date and h2 carries B's.
        Stream.of(investOperation.getOperations()).forEach(operationsItem -> {
            initArrayInfoItems(operationsItem, newListInfoItems);
        });

        return newListInfoItems;
    }

    private void initArrayInfoItems(Operations operations, List<InfoItems> fillingList){
        Stream.of(operations.getInfoItems()).forEach(infoItems -> {
            // Only header items are changed, and they are changed in place. Other items keep
            // whatever date they already had and are appended as they are.
            if(infoItems.getStyle() == StyleEnum.header) infoItems.setDate(operations.getDate());
            fillingList.add(infoItems);
        });
    }

    @Override
    protected ViewHolder<InfoItems> createViewHolder(final View v) {
        return new ViewHolder<InfoItems>() {

            TextView dateItem;
            TextView openTypeItem;
            TextView quoteRateItem;
            TextView equityInvItem;

            {
                dateItem = (TextView) v.findViewById(R.id.dateItem);
                openTypeItem = (TextView) v.findViewById(R.id.operTypeItem);
                quoteRateItem = (TextView) v.findViewById(R.id.quoteRateItem);
                equityInvItem = (TextView) v.findViewById(R.id.equityInvItem);
            }

            @Override
            protected void hold(InfoItems item) {
                openTypeItem.setText(mCommonSegment.el(item.getText()));
                // A header with a date is parsed with the SimpleFormat pattern and shown in the
                // display date format. A ParseException is only printed, so the date view keeps
                // its inflated text. Every other row hides the date view.
                if(item.getStyle() == StyleEnum.header && item.getDate() != null){
                    try {
                        dateItem.setText(FormatterBuilder.getDateFormat()
                                .format(FormatterBuilder.getSimpleFormat()
                                        .parse(item.getDate())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    dateItem.setVisibility(View.GONE);
                }
                // BigDecimal.equals also compares scale, so only a quote equal to ZERO at scale 0
                // is skipped. A value such as 0.00 is still shown through getDecimal(numDigit).
                if(item.getQuote() != null && !item.getQuote().equals(BigDecimal.ZERO)) quoteRateItem.setText(NumberFormatter.getDecimal(numDigit).format(item.getQuote()));
                if(item.getBalance() != null){
                    String balance = NumberFormatter.getDecimal().format(item.getBalance());
                    // With a multiplier the balance gets a suffix: a balance formatted as B and a
                    // multiplier formatted as 5 read "B (x5)". Without one the balance is shown
                    // alone, and a null balance leaves the field as inflated.
                    equityInvItem.setText(item.getMult() != null ?  balance + String.format(" (x%s)", NumberFormatter.getDecimalMinFraction(0).format(item.getMult())) : balance);
                }
            }
        };
    }
}
