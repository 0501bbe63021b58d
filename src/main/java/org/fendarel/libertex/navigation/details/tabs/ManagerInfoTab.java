/*
 * Lists a manager rating's symbol and risk; a Managers item also gets its monthly average and
 * maximum drawdown, and a request for its account goes out on the bus. When the matching accounts
 * arrive, four more rows are appended. The bus subscription lasts only from onStart to onStop.
 */
package org.fendarel.libertex.navigation.details.tabs;

import java.math.BigDecimal;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.terminal.rating.Accounts;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.events.TerminalEvent;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

/**
 * A manager's rating values, and the state of the manager's account from the server's invest
 * statistics.
 */
@EFragment(R.layout.tab_info)
public class ManagerInfoTab extends DetailsTab {

    @AfterViews
    void afterViews() {
        RatingBase rating = (RatingBase) getItem();
        addRow(R.string.details_symbol, rating.getSymbol());
        addRow(R.string.details_risk, String.valueOf(rating.getRisk()));
        // Only a Managers item posts the Accounts request, so other ratings never get account
        // rows.
        if (rating instanceof Managers) {
            Managers managers = (Managers) rating;
            addRow(R.string.details_avg_month, percent(managers.getAvgPLMonth()));
            addRow(R.string.details_max_drawdown, percent(managers.getMaxDD()));
            EventBus.getDefault().post(new TerminalEvent.Request.Accounts(rating.getSymbol()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The bus calls this on the main thread, so rows are added directly. The symbol check drops
     * accounts of other managers, and each matching response appends its rows after those already
     * shown.
     */
    public void onEventMainThread(TerminalEvent.Response.SuccessAccounts event) {
        Accounts accounts = event.getAccounts();
        if (infoContainer != null && accounts != null && ((RatingBase) getItem()).getSymbol().equals(accounts.getSymbol())) {
            addRow(R.string.balance_account_manager, money(accounts.getEquity()));
            addRow(R.string.details_own_money, money(accounts.getSelfMoney()));
            addRow(R.string.details_other_money, money(accounts.getOtherMoney()));
            addRow(R.string.details_investors, String.valueOf(accounts.getCountUniqueInvesters()));
        }
    }

    private static String percent(BigDecimal value) {
        // A null value gives null, so addRow skips that row.
        return value == null ? null : FormatterBuilder.getPercentage(2, 2).format(value);
    }
}
