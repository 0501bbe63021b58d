package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Main after login: the drawer with the account and its entries switches the content between the
 * lists, each filled from the server's dictionaries, and the quotes in the rows follow the
 * server's quotes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class MainListsTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theDrawerSwitchesBetweenTheServersListsWhoseQuotesMove() {
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");
        // The demo account holds positions: Main opens on them.
        host.waitForText("$100 with multiplier 50", 30_000);

        MainScreen.openDrawer(host);
        assertTrue(host.shows("Demo account"));
        assertTrue(host.shows("Go to the real account"));
        // the engagement bonus beside My account: the amount of the server's settings
        int bonus = AppHost.server().data.getAsJsonObject("serverSettings").get("EngagementBonusSize").getAsInt();
        assertTrue(AppHost.describe(host.current()), host.shows("My account\n$" + bonus + "\n"));
        MainScreen.tapText(host, "Markets");
        MainScreen.tapText(host, "Popular");
        View gold = MainScreen.waitForRow(host, R.id.symbolTv, "XAUUSD");
        assertTrue(host.shows("Gold"));
        assertTrue(host.shows("Brent oil"));
        String quote = MainScreen.text(gold, R.id.quoteView);
        host.waitFor("Gold's quote to move from " + quote, 20_000,
                () -> !quote.equals(MainScreen.text(MainScreen.row(host, R.id.symbolTv, "XAUUSD"), R.id.quoteView)));

        MainScreen.openDrawer(host);
        MainScreen.tapText(host, "Currencies");
        MainScreen.waitForRow(host, R.id.symbolTv, "EURUSD");
        assertTrue(host.shows("Pound / US dollar"));
        assertFalse(host.shows("XAUUSD"));

        MainScreen.openDrawer(host);
        MainScreen.tapText(host, "Managers");
        MainScreen.waitForRow(host, R.id.symbolTv, "M-ALPHA");
        assertTrue(host.shows("Alpha Growth"));
    }
}
