package org.fendarel.libertex.navigation.invest;

import static org.fendarel.libertex.navigation.invest.InvestScreens.freeFunds;
import static org.fendarel.libertex.navigation.invest.InvestScreens.rowAction;
import static org.fendarel.libertex.navigation.invest.InvestScreens.text;
import static org.fendarel.libertex.navigation.invest.InvestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.editinvest.EditInvestActivity;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The "on condition" tab places an order at the rate typed in (a rate with more digits than the
 * instrument's is cut to them first): it shows in Orders with its rate and takes no funds, and its
 * row's Close removes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PlaceOrderTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void anOrderAtARateShowsInOrdersAndIsRemovedFromItsRow() {
        host = AppHost.start();
        host.logIn(InvestScreens.ACCOUNT, InvestScreens.PASSWORD);
        BigDecimal free = freeFunds(host);
        InvestActivity invest = InvestScreens.openInvest(host, "Gold");
        InvestScreens.clickText(host, "On condition");
        host.waitFor("the rate field", 5_000, () -> invest.findViewById(R.id.balanceAccountEt).isShown());
        // Far under the rate, so that the order waits. A rate with a digit more than Gold's two
        // is cut to them and the user told; pressed again, the order goes.
        type(invest, R.id.balanceAccountEt, "1500.005");
        type(invest, R.id.sumInvestEt, "50");
        host.click(R.id.investBtnGrowth);
        host.waitForText("The field was corrected", 5_000);
        assertEquals("1500", text(invest, R.id.balanceAccountEt));
        host.waitFor("the warning to go", 10_000, () -> !host.shows("The field was corrected") && invest.findViewById(R.id.investBtnGrowth).isEnabled());
        host.click(R.id.investBtnGrowth);
        host.waitForActivity(MainActivity.class, 10_000);
        host.waitForText("Order placed", 10_000);

        InvestScreens.drawerItem(host, "Investments", "Orders");
        host.waitFor("the order in Orders", 10_000, () -> InvestScreens.row(host, "Gold") != null);
        assertTrue(host.shows("$50 with multiplier"));
        assertTrue(AppHost.describe(host.current()), host.shows("when the rate reaches 1,500.00"));
        assertEquals(0, freeFunds(host).compareTo(free));

        rowAction(host, "Gold", R.id.buttonClose);
        host.waitForActivity(EditInvestActivity.class, 10_000);
        host.waitForText("Remove the order?", 10_000);
        host.click(R.id.buttonPositive);
        host.waitForActivity(MainActivity.class, 10_000);
        host.waitForText("Order removed", 10_000);
        host.waitFor("Gold to leave Orders", 10_000, () -> InvestScreens.row(host, "Gold") == null);
    }
}
