/*
 * Shows the values of a closed investment first, then requests its full report. Once the report
 * arrives, it redraws the rows with the cost rows added. Results come over the event bus, which
 * this tab listens to only between onStart and onStop. Each result is matched to the tab by
 * investment id. The UI update is posted to the handler, and setLoading hides the spinner and
 * redraws only when a report is present. A server error ends the wait and keeps the rows already
 * shown.
 */
package org.fendarel.libertex.navigation.details.tabs;

import android.view.View;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.invest.FullInvestsOperations;
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.libertex.events.AccountEvent;

/**
 * The values of a closed position, completed by its full report (the costs it bore) once that
 * arrives.
 */
@EFragment(R.layout.tab_info)
public class CloseInfoTab extends DetailsTab {

    /**
     * Stays null until a matching report arrives; show adds the cost rows only once it is set.
     */
    private FullInvestsOperations full;

    @AfterViews
    void afterViews() {
        // Shows the row's own values first, so there is something on screen while the request is
        // pending.
        show((Invests) getItem());
        setLoading(true);
        EventBus.getDefault().post(new AccountEvent.To.GetInvestFullOperation(((Invests) getItem()).getInvestId()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the tab is started, so events posted while it is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(AccountEvent.From.GetFullInvestOperationResult event) {
        // Results for other investments are ignored.
        if (((Invests) getItem()).getInvestId().equals(event.getPositionId())) {
            full = event.getInvestOperations();
            // The update goes through the handler rather than touching views in the event
            // callback.
            handler.post(CloseInfoTabLoadingTask.forTab(this, false));
        }
    }

    /**
     * A failed request ends the wait; the values of the row stay.
     */
    public void onEvent(AccountEvent.From.ServerError event) {
        // Any server error ends the wait, not only one tied to this request.
        handler.post(CloseInfoTabLoadingTask.forTab(this, false));
    }

    void setLoading(boolean loading) {
        // Before the views exist there is no spinner, so nothing is done.
        if (progress == null) {
            return;
        }
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Redraws only when a report has arrived; otherwise the rows already shown stay as they
        // are.
        if (!loading && full != null) {
            show((Invests) getItem());
        }
    }

    private void show(Invests invests) {
        // Old rows are removed first, so the second call replaces the first set instead of adding
        // to it.
        infoContainer.removeAllViews();
        int digits = invests.getPrecision();
        addRow(R.string.details_direction, direction(invests.getDirection()));
        addRow(R.string.sum_invest, money(invests.getStartInv()));
        addRow(R.string.multiplier, invests.getMult() == null ? null : invests.getMult().toPlainString());
        addRow(R.string.details_open_time, date(invests.getStartTime()));
        addRow(R.string.details_close_time, date(invests.getCloseTime()));
        addRow(R.string.details_open_rate, number(invests.getStartRate(), digits));
        addRow(R.string.details_close_rate, number(invests.getCloseRate(), digits));
        if (invests.getEquityInv() != null && invests.getStartInv() != null) {
            // The result is equity minus the starting investment. For example, equity 120 and
            // start 100 give 20.
            addRow(R.string.totalResult, money(invests.getEquityInv().subtract(invests.getStartInv())));
        }
        // The cost rows appear only after the full report has arrived.
        if (full != null) {
            addRow(R.string.system_commision, money(full.getOpenCommissionTotal()));
            addRow(R.string.details_swap, money(full.getSwapCostsTotal()));
            addRow(R.string.details_dividends, money(full.getDividendCosts()));
        }
        addRow(R.string.details_ticket, invests.getTicket());
    }
}
