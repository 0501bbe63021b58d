package org.fendarel.libertex.navigation.invest;

import static org.fendarel.libertex.navigation.invest.InvestScreens.amount;
import static org.fendarel.libertex.navigation.invest.InvestScreens.freeFunds;
import static org.fendarel.libertex.navigation.invest.InvestScreens.rowAction;
import static org.fendarel.libertex.navigation.invest.InvestScreens.text;
import static org.fendarel.libertex.navigation.invest.InvestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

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
 * Invest from a row of Main: the sum is checked against the instrument's minimum and the free
 * funds before anything is sent, the commission is explained on a tap, a take profit unticked
 * before the last press is not sent, and a position opened shows in Positions with the free funds
 * reduced by its sum.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OpenPositionTest {

    private static final String FIELD_CORRECTED = "The field was corrected";

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aPositionOpensForAValidSumAndAWrongSumIsCorrectedFirst() {
        host = AppHost.start();
        host.logIn(InvestScreens.ACCOUNT, InvestScreens.PASSWORD);
        BigDecimal free = freeFunds(host);
        InvestActivity invest = InvestScreens.openInvest(host, "Gold");
        assertTrue(host.shows("Invest in Gold"));
        // The preset for the free funds fills the sum.
        assertEquals(free.intValue(), Integer.parseInt(text(invest, R.id.sumInvestEt)));

        host.click(R.id.quotaCommissionPanel);
        host.waitForText("[The commission may change with the spread]", 5_000);
        host.click(R.id.negativeBtn);
        host.waitFor("the commission popup to close", 5_000, () -> !host.shows("The commission may change"));

        // An empty sum becomes the instrument's minimum, a sum over the free funds the free funds;
        // either time the user is told and nothing is sent.
        type(invest, R.id.sumInvestEt, "");
        host.click(R.id.investBtnGrowth);
        host.waitForText(FIELD_CORRECTED, 5_000);
        assertEquals("20", text(invest, R.id.sumInvestEt));
        host.waitFor("the warning to go", 10_000, () -> !host.shows(FIELD_CORRECTED) && invest.findViewById(R.id.investBtnGrowth).isEnabled());

        // A take profit ticked and set here, then unticked, is not sent with the position.
        InvestScreens.clickText(host, "Take profit and stop loss");
        host.click(R.id.profitCheckBox);
        invest.findViewById(R.id.etProfit).requestFocus();
        type(invest, R.id.etProfit, "30");
        type(invest, R.id.sumInvestEt, "99999");
        host.click(R.id.investBtnGrowth);
        host.waitForText(FIELD_CORRECTED, 5_000);
        assertEquals(String.valueOf(free.intValue()), text(invest, R.id.sumInvestEt));
        host.waitFor("the warning to go", 10_000, () -> !host.shows(FIELD_CORRECTED) && invest.findViewById(R.id.investBtnGrowth).isEnabled());
        assertTrue(host.current() == invest);

        host.click(R.id.profitCheckBox);
        type(invest, R.id.sumInvestEt, "50");
        host.click(R.id.investBtnGrowth);
        host.waitForActivity(MainActivity.class, 10_000);
        host.waitForText("Position opened", 10_000);

        InvestScreens.drawerItem(host, "Investments", "Positions");
        assertNotNull(AppHost.describe(host.current()), InvestScreens.row(host, "Gold"));
        assertTrue(host.shows("$50 with multiplier"));
        host.waitFor("the free funds to fall by 50", 10_000, () -> freeFunds(host).compareTo(free.subtract(new BigDecimal(50))) == 0);
        assertFalse("one position only", host.shows("$20 with multiplier") || host.shows("$500 with multiplier"));
        assertEquals(new BigDecimal("50.00"), amount(text(host.current(), R.id.invested)));

        rowAction(host, "Gold", R.id.buttonEdit);
        Activity edit = host.waitForActivity(EditInvestActivity.class, 10_000);
        host.waitForText("[Change]", 10_000);
        assertFalse("no take profit", ((CheckBox) edit.findViewById(R.id.profitCheckBox)).isChecked());
    }
}
