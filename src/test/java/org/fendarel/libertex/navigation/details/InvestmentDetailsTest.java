package org.fendarel.libertex.navigation.details;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.invest.InvestActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The rows of the demo account's open position, order and closed position open details whose info
 * tabs show the account's data from the server, the position's with its report; the closed one's
 * Invest opens the invest screen for its instrument.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class InvestmentDetailsTest {

    @Test
    public void infoTabsShowPositionOrderAndClosedData() {
        AppHost host = AppHost.start();
        try {
            host.logIn("demo@lx.example", "demo123");
            // Main opens on the positions.
            host.waitForText("Euro / US dollar", 20_000);
            host.clickText("Euro / US dollar");
            waitForPanel(host, "Direction\nUp\nSum\n100.00\nMultiplier\n50\n", "Stop loss\n60.00\n", "[Change]", "[Close]");
            host.waitFor("the position's chart", 30_000, () -> Panel.chartSeries(host) != null && Panel.chartSeries(host).getPointCount() > 0);
            // The report tab asks for its report as it is made; one that comes while the app is
            // away is asked for again on return.
            ((ViewPager) Panel.panel(host).findViewById(R.id.detailsViewPager)).setCurrentItem(2);
            host.background(3_000);
            host.waitFor("the position's report", 10_000, () -> ((View) Panel.panel(host).findViewById(R.id.reportList).getParent())
                    .findViewById(R.id.progress).getVisibility() == View.GONE);

            Panel.openList(host, "Investments", "Orders");
            Panel.closeTips(host);
            host.clickText("Pound / US dollar");
            waitForPanel(host, "Direction\nUp\nSum\n150.00\nMultiplier\n100\nOrder price\n", "[Remove]");

            Panel.openList(host, "Investments", "Closed");
            host.waitForText("TSLA shares", 20_000);
            host.clickText("TSLA shares");
            waitForPanel(host, "Direction\nUp\nSum\n80.00\nMultiplier\n5\nOpened\n", "Close price\n");
            host.click(R.id.footerPositive);
            InvestActivity invest = host.waitForActivity(InvestActivity.class, 10_000);
            assertTrue(AppHost.describe(invest), AppHost.describe(invest).contains("TSLA shares"));
        } finally {
            host.stop();
        }
    }

    private static void waitForPanel(AppHost host, String... parts) {
        host.waitFor("the details panel showing " + String.join(", ", parts), 10_000, () -> {
            for (String part : parts) {
                if (!host.shows(part)) {
                    return false;
                }
            }
            return true;
        });
    }
}
