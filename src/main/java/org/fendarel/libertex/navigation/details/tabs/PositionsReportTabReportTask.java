/*
 * Hands an invest-operation report to PositionsReportTab.onReport as a Runnable, as
 * ClosedReportTab does through its main-looper handler. The tab and the report are bound when
 * forTab builds the task.
 */
package org.fendarel.libertex.navigation.details.tabs;

import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;

final class PositionsReportTabReportTask implements Runnable {
    private final PositionsReportTab tab;
    private final InvestOperationServerReport report;

    private PositionsReportTabReportTask(PositionsReportTab tab, InvestOperationServerReport report) {
        this.tab = tab;
        this.report = report;
    }

    private static Runnable get(PositionsReportTab tab, InvestOperationServerReport report) {
        return new PositionsReportTabReportTask(tab, report);
    }

    public static Runnable forTab(PositionsReportTab tab, InvestOperationServerReport report) {
        return new PositionsReportTabReportTask(tab, report);
    }

    @Override
    public void run() {
        // Nothing is checked here: the tab and the report reach onReport as they were captured,
        // null included.
        tab.onReport(report);
    }
}
