/*
 * Checks two effects of the settings screen, reached from a list's toolbar: sorting the Market
 * indices by name, and a custom date range filtering the Closed investments list. The test works
 * through the UI in order: openFromDrawer expands drawer groups as needed, menu fires a toolbar
 * item, pickDate fills one date row through its picker dialog, and marketNames reads the current
 * list's adapter. Each step waits for the expected activity or text before the next, since screens
 * change asynchronously; el resolves labels from the loaded dictionary.
 */
package org.fendarel.libertex.navigation.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.main.ui.adapters.MarketAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The settings screen from a list's toolbar: a sort order chosen there reorders the Market list,
 * and a custom date range limits the Closed list to the trades it holds.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingTest {

    /**
     * Assigned in the test; stop and every helper read it.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void sortOrderReordersTheMarketListAndADateRangeLimitsTheClosedList() {
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");

        openFromDrawer(R.string.menu_markets, R.string.markets_indices);
        // Waits for all five indices so the sorted copy made later holds the full list.
        host.waitFor("the indices", 20_000, () -> marketNames().size() == 5);
        menu(R.id.sortButton);
        host.waitForActivity(SettingActivity.class, 10_000);
        host.clickText(el(R.string.sort_by_name));
        // Back returns to Main, where the new order is expected.
        host.pressBack();
        host.waitForActivity(MainActivity.class, 10_000);
        // The first choice of a row keeps the stored direction, descending by default.
        List<String> byName = new ArrayList<>(marketNames());
        Collections.sort(byName, Collections.reverseOrder(String.CASE_INSENSITIVE_ORDER));
        // Polled until the adapter's order matches the sorted copy.
        host.waitFor("the indices by name", 10_000, () -> byName.equals(marketNames()));

        openFromDrawer(R.string.menu_investments, R.string.title_closed_investments);
        // Both trades that fall outside the later range must show before the filter is set.
        host.waitForText("US dollar / Yen", 20_000);
        host.waitForText("TSLA shares", 10_000);
        menu(R.id.settingButton);
        // The toolbar item opens a popup window; Robolectric's latest popup is read and its
        // setting button clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnSetting).performClick();
        host.waitForActivity(SettingActivity.class, 10_000);
        host.clickText(el(R.string.period_custom));
        // The seeded trades opened 200, 120 and 60 hours ago: only the one of 5 days ago is in range.
        pickDate(el(R.string.period_from), -6);
        ((RecyclerView) host.current().findViewById(R.id.list)).scrollToPosition(6);
        // Lets the scroll take effect so the To row is laid out before clickText looks for it.
        host.run(0);
        // From six days ago to four days ago keeps a trade opened 120 hours ago and drops those
        // opened 60 and 200 hours ago.
        pickDate(el(R.string.period_to), -4);
        host.pressBack();
        host.waitForActivity(MainActivity.class, 10_000);
        // Both out-of-range trades must be gone before the in-range one is looked for.
        host.waitFor("the closed list of the range", 20_000,
                () -> !host.shows("US dollar / Yen") && !host.shows("TSLA shares"));
        host.waitForText("US 500 index futures", 10_000);
    }

    /**
     * Expands the group only when the child's bracketed entry is not shown, then clicks the child.
     */
    private void openFromDrawer(int group, int child) {
        host.openDrawer();
        if (!host.shows("[" + el(child) + "]")) {
            if (!host.shows(el(group))) {
                // The markets' entries, left open, take the drawer's height: they close first.
                host.clickText(el(R.string.menu_markets));
            }
            // Opens the group, so its child entry is shown for the click below.
            host.clickText(el(group));
        }
        host.clickText(el(child));
    }

    /**
     * Fires the toolbar item as a tap on it would, then runs pending work so the screen it opens
     * starts.
     */
    private void menu(int id) {
        ((Toolbar) host.current().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        host.run(0);
    }

    /**
     * Opens the date row that starts with the label and picks the day that many days from today.
     */
    private void pickDate(String label, int days) {
        // The trailing space matches the row's text that starts with the label, not another text
        // equal to it.
        host.clickText(label + " ");
        DatePicker picker = (DatePicker) host.current().getWindow().getDecorView().findViewById(R.id.datePicker);
        // Calendar.add rolls across month and year ends, so six days back from the 3rd lands in
        // the previous month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        // Calendar.MONTH is zero-based, the same base DatePicker.updateDate takes.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        host.current().getWindow().getDecorView().findViewById(R.id.positiveBtn).performClick();
        host.run(0);
        // The row's text showing again means the dialog closed and the screen is back.
        host.waitForText(label + " ", 5_000);
    }

    /**
     * Returns an empty list while the list or its MarketAdapter is not up, so waitFor keeps
     * polling instead of failing on a cast.
     */
    private List<String> marketNames() {
        List<String> names = new ArrayList<>();
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.list);
        if (list != null && list.getAdapter() instanceof MarketAdapter) {
            for (Object item : ((MarketAdapter) list.getAdapter()).getItems()) {
                names.add(((Trading) item).getTradingData().getAlias());
            }
        }
        return names;
    }


    /**
     * Reads a UI text by resource id from the loaded dictionary.
     */
    private static String el(int id) {
        return DictionaryManager.getInstance().getUiElement(id);
    }
}
