package org.fendarel.libertex.navigation.details.tabs;

import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;

/**
 * Runnable that hands the captured report to the tab when run.
 */
final class ClosedReportTab$$Lambda$1 implements Runnable {
    private final ClosedReportTab tab;
    /**
     * Held by reference, so changes made to the report before run executes are seen.
     */
    private final InvestOperationServerReport report;

    private ClosedReportTab$$Lambda$1(ClosedReportTab tab, InvestOperationServerReport report) {
        this.tab = tab;
        this.report = report;
    }

    private static Runnable get(ClosedReportTab tab, InvestOperationServerReport report) {
        return new ClosedReportTab$$Lambda$1(tab, report);
    }

    public static Runnable lambdaFactory$(ClosedReportTab tab, InvestOperationServerReport report) {
        return new ClosedReportTab$$Lambda$1(tab, report);
    }

    @Override
    public void run() {
        tab._lambda$0(report);
    }
}
