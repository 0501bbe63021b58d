package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.entity.position.Positions;
import org.fendarel.libertex.events.AccountEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The account's lists on the main screen, from the start through the login: the open positions
 * with their P/L following the quotes, the pending orders, the positions closed and the money
 * flow of the date range (the last month unless Settings say otherwise), as the server holds them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class AccountListsTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void listsShowTheServersPositionsOrdersAndHistory() {
        host = AppHost.start();
        JsonObject account = AppHost.server().data.getAsJsonArray("clients").get(0).getAsJsonObject()
                .getAsJsonArray("accounts").get(0).getAsJsonObject();
        host.logIn("demo@lx.example", "demo123");

        // Positions come first; their P/L moves with the quotes.
        host.waitFor("the positions", 20_000, () -> texts(R.id.invSubinfo).size() == 3);
        MainScreen.closeTour(host);
        assertEquals(amounts(account, "positions"), sorted(texts(R.id.invSubinfo)));
        List<String> pl = texts(R.id.pl);
        host.waitFor("the P/L to move", 30_000, () -> !texts(R.id.pl).equals(pl));
        // The account's total P/L is that of the positions at the same quotes.
        AccountInfo info = EventBus.getDefault().getStickyEvent(AccountEvent.From.GetAccountData.class).getAccountInfo();
        Positions positions = EventBus.getDefault().getStickyEvent(AccountEvent.From.PositionsUpdate.class).getPositions();
        assertEquals(LxMathematica.fullPL(info, positions), info.getFullPL());

        MainScreen.open(host, "Investments", "Orders");
        host.waitFor("the orders", 20_000, () -> texts(R.id.invSubinfo).size() == 1);
        assertEquals(amounts(account, "orders"), texts(R.id.invSubinfo));

        MainScreen.open(host, "Investments", "Closed");
        host.waitFor("the closed positions", 20_000, () -> texts(R.id.invSubinfo).size() == 3);
        assertEquals(amounts(account, "closed"), sorted(texts(R.id.invSubinfo)));
        // The total is the sum of the results.
        host.waitFor("the total result", 10_000, () -> {
            BigDecimal total = BigDecimal.ZERO;
            for (String result : texts(R.id.pl)) {
                if (money(result) == null) {
                    return false;
                }
                total = total.add(money(result));
            }
            return total.equals(money(texts(R.id.fullPLView).get(0)));
        });
        host.waitFor("the loading to end", 5_000, () -> !host.shows("(busy)"));

        MainScreen.open(host, "Investments", "Reports");
        host.waitFor("the money flow", 20_000, () -> texts(R.id.tvOperations).size() == 3);
        for (JsonElement closed : account.getAsJsonArray("closed")) {
            String symbol = closed.getAsJsonObject().get("symbol").getAsString();
            assertTrue(texts(R.id.tvOperations).toString(),
                    texts(R.id.tvOperations).stream().anyMatch(t -> t.startsWith("Result of " + symbol + " position")));
        }
        // The deposit was made before the month the list shows.
        assertFalse(texts(R.id.tvOperations).contains("Deposit"));
        host.waitFor("the loading to end", 5_000, () -> !host.shows("(busy)"));
    }

    private List<String> texts(int id) {
        return MainScreen.texts(host, id);
    }

    /**
     * How the rows show the amount and multiplier of each of the account's items of the kind.
     */
    private static List<String> amounts(JsonObject account, String kind) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray(kind)) {
            JsonObject item = e.getAsJsonObject();
            out.add(" $" + item.get("sum").getAsInt() + " with multiplier " + item.get("mult").getAsInt());
        }
        return sorted(out);
    }

    private static List<String> sorted(List<String> texts) {
        List<String> out = new ArrayList<>(texts);
        out.sort(null);
        return out;
    }

    private static BigDecimal money(String text) {
        String number = text.replaceAll("[^0-9.-]", "");
        return number.isEmpty() ? null : new BigDecimal(number);
    }
}
