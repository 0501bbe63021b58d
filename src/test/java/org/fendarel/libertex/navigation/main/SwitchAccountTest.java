package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The drawer's switch moves the session from the demo account to the real one and back: the
 * bank gives the other account's session, Main shows that account's data.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class SwitchAccountTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theDrawerSwitchesToTheRealAccountAndBack() {
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");
        host.waitForText("$100 with multiplier 50", 30_000);

        MainScreen.openDrawer(host);
        host.click(R.id.btnBillGo);
        // The real account holds no positions: Main opens on the popular instruments.
        host.waitForText("XAUUSD", 40_000);
        assertEquals(AccountType.Real, AuthDataContext.getInstance().getAccountType());
        assertFalse(host.shows("$100 with multiplier 50"));
        MainScreen.openDrawer(host);
        assertTrue(host.shows("Real account"));
        assertTrue(host.shows("Go to the demo account"));

        host.click(R.id.btnBillGo);
        host.waitForText("$100 with multiplier 50", 40_000);
        assertEquals(AccountType.Demo, AuthDataContext.getInstance().getAccountType());
        MainScreen.openDrawer(host);
        assertTrue(host.shows("Demo account"));
    }
}
