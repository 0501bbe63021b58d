/*
 * Drives My Account in the running app and checks it against the local server's data. The test
 * reads the first client's two accounts from AppHost.server().data, logs in and opens My Account.
 * It compares the invested and free sums with figures computed from that data. It then switches
 * accounts, reopens the screen for the second account and clicks withdraw, inspecting the intent
 * that click started.
 */
package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * My Account shows the balance the server holds for the account of the session; its switch moves
 * the session to the client's other account, whose data it then shows, the real one with its
 * money links.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class MyAccountTest {

    /**
     * Assigned by the test's first step and released by stop after the test.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void myAccountShowsTheBalanceAndSwitchesToTheOtherAccount() {
        host = AppHost.start();
        // Accounts are read by position: index 0 is taken as the demo account the login lands on
        // and index 1 as the real one, so the expectations depend on that order in the server's
        // data.
        JsonObject client = AppHost.server().data.getAsJsonArray("clients").get(0).getAsJsonObject();
        JsonObject demo = client.getAsJsonArray("accounts").get(0).getAsJsonObject();
        JsonObject real = client.getAsJsonArray("accounts").get(1).getAsJsonObject();
        host.logIn("demo@lx.example", "demo123");
        MainScreen.closeTour(host);

        MainScreen.open(host, "My account", null);
        // The account number appearing marks My Account as loaded with the demo data; the sums are
        // read only after it shows.
        host.waitFor("the account", 20_000, () -> host.shows("№ " + demo.get("id").getAsLong()));
        // Invested is the total of the demo positions' sum fields, e.g. positions of 100 and 50
        // give 150.
        BigDecimal invested = BigDecimal.ZERO;
        for (JsonElement position : demo.getAsJsonArray("positions")) {
            invested = invested.add(position.getAsJsonObject().get("sum").getAsBigDecimal());
        }
        assertEquals(dollars(invested), text(R.id.invested));
        // Free funds are expected as balance minus invested, e.g. a balance of 1000 with 150
        // invested gives " $850.00".
        assertEquals(dollars(demo.get("balance").getAsBigDecimal().subtract(invested)), text(R.id.freeFund));
        assertEquals("Switch to real", text(R.id.buttonSwitchAccount));

        host.click(R.id.buttonSwitchAccount);
        // Once switched, the main screen shows the first list of the other account.
        host.waitFor("the switch", 10_000,
                () -> host.current().findViewById(R.id.buttonSwitchAccount) == null && !host.shows("(busy)"));
        // After the switch the main screen shows a list, so My Account has to be opened again to
        // see the other account.
        MainScreen.open(host, "My account", null);
        host.waitFor("the real account's number", 20_000, () -> host.shows("№ " + real.get("id").getAsLong()));
        // The real account is expected to have nothing invested, so its free funds equal its whole
        // balance.
        assertEquals(dollars(real.get("balance").getAsBigDecimal()), text(R.id.freeFund));
        assertEquals(dollars(BigDecimal.ZERO), text(R.id.invested));
        assertEquals("Switch to demo", text(R.id.buttonSwitchAccount));

        // The real account offers the withdrawal page the server's links name.
        host.current().findViewById(R.id.buttonWithdraw).performClick();
        // peekNextStartedActivity returns the intent the click started without removing it from
        // the recorded queue.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/pages/withdraw"));
    }

    /**
     * Takes the first text MainScreen.texts finds for the id on the current screen.
     */
    private String text(int id) {
        return MainScreen.texts(host, id).get(0);
    }

    /**
     * Builds the expected text: a leading space and dollar sign, US grouping and at least two
     * decimals, e.g. 1234.5 gives " $1,234.50"; the default maximum of three decimals rounds
     * longer values.
     */
    private static String dollars(BigDecimal amount) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(2);
        return " $" + format.format(amount);
    }
}
