/*
 * Drives one user path through AppHost from login to the server's answer. It opens the invest
 * screen of Brent oil, presses the growth button with a sum of 50, then answers the prolongation
 * offer on Main and waits for its confirmation. Each wait carries its own limit in milliseconds.
 */
package org.fendarel.libertex.navigation.invest;

import static org.fendarel.libertex.navigation.invest.InvestScreens.type;
import static org.junit.Assert.assertTrue;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A position in a futures contract: once it is open, Main offers prolongation with the contract's
 * expiration, and accepting turns prolongation on at the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ProlongationTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aFuturesPositionIsOfferedProlongationAndTakesIt() {
        host = AppHost.start();
        host.logIn(InvestScreens.ACCOUNT, InvestScreens.PASSWORD);
        InvestActivity invest = InvestScreens.openInvest(host, "Brent oil");
        type(invest, R.id.sumInvestEt, "50");
        host.click(R.id.investBtnGrowth);
        host.waitForActivity(MainActivity.class, 10_000);
        host.waitForText("Use prolongation", 10_000);
        // The description of the current activity is the failure message, so a missing expiration
        // shows what the screen held instead.
        assertTrue(AppHost.describe(host.current()), host.shows("The contract ends soon 20"));

        // positiveBtn accepts the offer, and the test ends once the confirmation text appears.
        host.click(R.id.positiveBtn);
        host.waitForText("Prolongation is on", 10_000);
    }
}
