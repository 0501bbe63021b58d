/*
 * Checks the two row actions with touch events rather than performClick. It waits for the demo
 * account's $100 position, swipes it open and taps Edit, then expects the edit screen naming Euro
 * / US dollar. After going back to Main it does the same with Gold under Markets and Popular,
 * expecting the invest screen. Each swipe and tap is a MotionEvent sequence built by MainScreen.
 */
package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.editinvest.EditInvestActivity;
import org.fendarel.libertex.navigation.invest.InvestActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A list row swiped open shows its actions: Edit on a position opens the edit screen of that
 * position, Invest on an instrument opens the invest screen of that instrument.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class MainRowActionsTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void swipedRowsLeadToTheEditAndInvestScreens() {
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");
        // The leading space is part of the expected text, because MainScreen.row compares the
        // whole text of the view with contentEquals.
        View position = MainScreen.waitForRow(host, R.id.invSubinfo, " $100 with multiplier 50");
        MainScreen.swipeOpen(host, position);
        MainScreen.tap(host, position.findViewById(R.id.frameEdit));
        host.waitForActivity(EditInvestActivity.class, 10_000);
        host.waitForText("Euro / US dollar", 10_000);
        // Going back must return to Main before the drawer is opened, since every MainScreen step
        // works on host.current().
        host.pressBack();
        host.waitForActivity(MainActivity.class, 10_000);

        MainScreen.openDrawer(host);
        MainScreen.tapText(host, "Markets");
        MainScreen.tapText(host, "Popular");
        MainScreen.waitForRow(host, R.id.symbolTv, "XAUUSD");
        // Gold's row is swiped only once its quote is filled, and it is then looked up again
        // rather than reusing the row returned by waitForRow.
        host.waitFor("Gold's quote", 20_000,
                () -> !MainScreen.text(MainScreen.row(host, R.id.symbolTv, "XAUUSD"), R.id.quoteView).isEmpty());
        View gold = MainScreen.row(host, R.id.symbolTv, "XAUUSD");
        MainScreen.swipeOpen(host, gold);
        MainScreen.tap(host, gold.findViewById(R.id.frameInvest));
        host.waitForActivity(InvestActivity.class, 10_000);
        // The instrument's name on the invest screen shows that the action opened the row's own
        // instrument.
        host.waitForText("Gold", 10_000);
    }
}
