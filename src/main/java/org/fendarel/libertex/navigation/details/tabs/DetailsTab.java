package org.fendarel.libertex.navigation.details.tabs;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.navigation.details.adapter.InvestOperationAdapter;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.network.policy.GsonFactory;

/**
 * A tab of the details pager. Its arguments carry the item as JSON and the name of its class, as
 * the details builders write them. The info tabs list the item's values as rows of label and
 * value; the report tabs list the operations of an invest.
 */
@EFragment
public abstract class DetailsTab extends Fragment {

    @FragmentArg
    protected String json;
    @FragmentArg
    protected String className;

    @Bean
    protected CommonSegment mCommonSegment;

    @ViewById
    protected LinearLayout infoContainer;
    @ViewById
    protected ListView reportList;
    @ViewById
    protected ProgressBar progress;
    @ViewById
    protected TextView infoState;

    /**
     * Runs on the main thread what the bus hands over on any thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    private Object item;

    /**
     * The item rebuilt from the arguments, or null when its class cannot be found.
     */
    protected Object getItem() {
        if (item == null) {
            try {
                item = GsonInstrumentation.fromJson(GsonFactory.provideGson(), json, Class.forName(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    /**
     * Adds a row to the info list. A null value adds none. The rows take the list's context: an
     * update posted before the tab was removed runs when the tab has no activity left.
     */
    protected void addRow(int label, String value) {
        if (value == null) {
            return;
        }
        View row = LayoutInflater.from(infoContainer.getContext()).inflate(R.layout.details_info_row, infoContainer, false);
        ((TextView) row.findViewById(R.id.infoLabel)).setText(mCommonSegment.el(label));
        ((TextView) row.findViewById(R.id.infoValue)).setText(value);
        infoContainer.addView(row);
    }

    protected String direction(InvestmentDirection direction) {
        if (direction == null) {
            return null;
        }
        boolean up = direction == InvestmentDirection.growth || direction == InvestmentDirection.buy;
        return mCommonSegment.el(up ? R.string.growth : R.string.reduction);
    }

    protected static String money(BigDecimal value) {
        return value == null ? null : NumberFormatter.decimalFormatter(value, 2);
    }

    protected static String number(BigDecimal value, int digits) {
        return value == null ? null : NumberFormatter.getDecimal(digits).format(value);
    }

    /**
     * A take-profit or stop-loss: the price when one is set, else the amount, else nothing.
     */
    protected static String limit(BigDecimal price, BigDecimal amount, int digits) {
        if (price != null && price.signum() != 0) {
            return number(price, digits);
        }
        return amount != null && amount.signum() != 0 ? money(amount) : null;
    }

    protected static String date(Date date) {
        return date == null ? null : FormatterBuilder.getDateFormat().format(date);
    }

    /**
     * A date as the server writes it; text in another form is shown as it is.
     */
    protected static String date(String date) {
        if (date == null) {
            return null;
        }
        try {
            return date(FormatterBuilder.getSimpleFormat().parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Lists the report's operations, or says there are none (in the list's context, as the
     * info rows).
     */
    protected void showReport(InvestOperationServerReport report, int digits) {
        progress.setVisibility(View.GONE);
        if (report.getOperations() == null || report.getOperations().isEmpty()) {
            infoState.setText(mCommonSegment.el(R.string.no_any_report_flow));
            infoState.setVisibility(View.VISIBLE);
        } else {
            reportList.setAdapter(new InvestOperationAdapter(reportList.getContext(), report, R.layout.details_report_row, digits,
                    mCommonSegment));
        }
    }
}
