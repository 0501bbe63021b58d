package org.fendarel.libertex.navigation.details.tabs;

import android.view.View;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.events.AccountEvent;

/**
 * The operations of a closed item, from the server's report on its invest.
 */
@EFragment(R.layout.tab_report)
public class ClosedReportTab extends DetailsTab {

    @AfterViews
    void afterViews() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * The report is asked for on each start until it is shown, so one that came while the tab
     * was stopped is asked for again.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (progress.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new AccountEvent.To.GetInvestOperation(((BasicClosedItem) getItem()).getInvestId()));
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(AccountEvent.From.GetInvestOperationResult event) {
        if (((BasicClosedItem) getItem()).getInvestId().equals(event.getPositionId()) && event.getInvestOperations() != null) {
            handler.post(ClosedReportTabReportTask.forTab(this, event.getInvestOperations()));
        }
    }

    public void onEventMainThread(AccountEvent.From.GetInvestOperationFailure event) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    void onReport(InvestOperationServerReport report) {
        if (reportList != null) {
            showReport(report, ((BasicClosedItem) getItem()).getPrecision());
        }
    }
}
