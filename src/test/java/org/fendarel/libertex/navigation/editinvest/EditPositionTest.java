package org.fendarel.libertex.navigation.editinvest;

import static org.fendarel.libertex.navigation.invest.InvestScreens.amount;
import static org.fendarel.libertex.navigation.invest.InvestScreens.freeFunds;
import static org.fendarel.libertex.navigation.invest.InvestScreens.rowAction;
import static org.fendarel.libertex.navigation.invest.InvestScreens.text;
import static org.fendarel.libertex.navigation.invest.InvestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.invest.InvestActivity;
import org.fendarel.libertex.navigation.invest.InvestScreens;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A position's limits are changed from its row's Edit (a take profit under the least share of
 * the sum is refused on the screen), and the position is closed from its row's Close: it leaves
 * Positions and its sum comes back to the free funds with its result, in the balance panel that
 * stayed open.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EditPositionTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void limitsChangeOnTheServerAndClosingGivesTheSumBackWithTheResult() {
        host = AppHost.start();
        host.logIn(InvestScreens.ACCOUNT, InvestScreens.PASSWORD);
        BigDecimal free = freeFunds(host);
        InvestActivity invest = InvestScreens.openInvest(host, "Gold");
        type(invest, R.id.sumInvestEt, "50");
        host.click(R.id.investBtnGrowth);
        host.waitForActivity(MainActivity.class, 10_000);
        InvestScreens.drawerItem(host, "Investments", "Positions");

        rowAction(host, "Gold", R.id.buttonEdit);
        Activity edit = host.waitForActivity(EditInvestActivity.class, 10_000);
        host.waitForText("[Change]", 10_000);
        host.click(R.id.profitCheckBox);
        // The least take profit is 5 % of the sum: 2.50 of 50. The field is checked when left or
        // sent, not while typed in.
        edit.findViewById(R.id.etProfit).requestFocus();
        type(edit, R.id.etProfit, "1");
        host.click(R.id.buttonPositive);
        // Toasts show one after another: the 5 s one of the opening may still be ahead.
        host.waitForText("The limit must be at least", 10_000);
        assertTrue(host.current() == edit);
        type(edit, R.id.etProfit, "30");
        host.click(R.id.buttonPositive);
        host.waitForActivity(MainActivity.class, 10_000);
        host.waitForText("Limits changed", 10_000);

        // Opened again, the screen shows the limit the server now holds.
        rowAction(host, "Gold", R.id.buttonEdit);
        edit = host.waitForActivity(EditInvestActivity.class, 10_000);
        host.waitForText("[Change]", 10_000);
        assertTrue(((CheckBox) edit.findViewById(R.id.profitCheckBox)).isChecked());
        assertEquals("30", text(edit, R.id.etProfit));
        host.pressBack();
        host.waitForActivity(MainActivity.class, 10_000);

        // The balance panel stays open while the last position closes.
        assertTrue(freeFunds(host).compareTo(free) < 0);
        rowAction(host, "Gold", R.id.buttonClose);
        host.waitForActivity(EditInvestActivity.class, 10_000);
        host.waitForText("Close the position?", 10_000);
        host.click(R.id.buttonPositive);
        host.waitForActivity(MainActivity.class, 10_000);
        host.waitForText("Position closed", 10_000);
        Matcher result = Pattern.compile("Your (profit|loss) +(\\S+) \\(").matcher(AppHost.describe(host.current()));
        assertTrue(AppHost.describe(host.current()), result.find());
        BigDecimal pl = amount(result.group(2));
        host.waitFor("Gold to leave Positions", 10_000, () -> InvestScreens.row(host, "Gold") == null);
        assertNull(InvestScreens.row(host, "Gold"));
        host.waitFor("the free funds to get the sum back with the result", 10_000,
                () -> amount(text(host.current(), R.id.freeFund)).compareTo(free.add(pl)) == 0
                        && amount(text(host.current(), R.id.invested)).signum() == 0);
        assertTrue(host.current().findViewById(R.id.freeFund).isShown());
    }
}
