/*
 * Carries an invest-operation report to ClosedReportTab.onReport as a Runnable. ClosedReportTab
 * posts it through its main-looper handler when the bus delivers a matching report, so the list is
 * filled on the main thread.
 */
package org.fendarel.libertex.navigation.details.tabs;

import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;

final class ClosedReportTabReportTask implements Runnable {
    private final ClosedReportTab tab;
    private final InvestOperationServerReport report;

    private ClosedReportTabReportTask(ClosedReportTab tab, InvestOperationServerReport report) {
        this.tab = tab;
        this.report = report;
    }

    private static Runnable get(ClosedReportTab tab, InvestOperationServerReport report) {
        return new ClosedReportTabReportTask(tab, report);
    }

    public static Runnable forTab(ClosedReportTab tab, InvestOperationServerReport report) {
        return new ClosedReportTabReportTask(tab, report);
    }

    @Override
    public void run() {
        // onReport leaves the list alone when reportList is null, as it is once the tab's views
        // are gone.
        tab.onReport(report);
    }
}
