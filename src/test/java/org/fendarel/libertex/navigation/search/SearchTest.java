/*
 * Drives search end to end against the server's seeded data: the test logs in, opens search from
 * the drawer, types three queries in turn and checks the result set, the empty-state text and
 * where a tapped result leads. The helper type sets the query and lets pending work run, found
 * reads every adapter item rather than only the drawn rows, tap sends a touch pair to a row, and
 * shownMarketList finds the visible market fragment. Expected texts come through el from
 * DictionaryManager, so they follow whatever dictionary was loaded.
 */
package org.fendarel.libertex.navigation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.TreeSet;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.MarketListFragment;
import org.fendarel.libertex.navigation.search.ui.adapter.SearchAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Search from the drawer: a part of a name finds the instruments in the database as it is typed,
 * a query that matches nothing shows the code's empty state, and a chosen result switches Main to
 * the market list of its group.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchTest {

    /**
     * Assigned at the start of the test and read by stop and the helpers; it stays null until
     * AppHost.start returns.
     */
    private AppHost host;

    /**
     * Runs after the test even when an assertion failed, so the host is stopped either way.
     */
    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void typedTextFindsInstrumentsAndAChosenOneOpensItsMarketList() {
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");
        host.openDrawer();
        host.click(R.id.imageViewSearch);
        host.waitForActivity(SearchActivity.class, 10_000);

        // Every instrument whose name holds the text, outside the currencies' group (2) that the
        // search leaves out.
        type("fut");
        // Built from the server's own instrument list so the check follows the seeded data; a
        // TreeSet keeps the aliases sorted and unique, so comparing with found ignores the
        // adapter's order.
        Set<String> expected = new TreeSet<>();
        for (JsonElement e : AppHost.server().data.getAsJsonArray("instruments")) {
            JsonObject instrument = e.getAsJsonObject();
            String alias = instrument.get("alias").getAsString();
            if (alias.contains("fut") && instrument.get("group").getAsInt() != 2) {
                expected.add(alias);
            }
        }
        // Guards the seed itself: if fewer or more aliases matched, the set comparison below would
        // test something other than five results.
        assertEquals(5, expected.size());
        // Polled because results arrive after the text changes; the whole set must match, so one
        // extra or missing row keeps the wait going until 10 s pass.
        host.waitFor("the futures found", 10_000, () -> expected.equals(found()));
        // The TreeSet's first alias must also be drawn on screen, not only held by the adapter.
        host.waitForText(expected.iterator().next(), 10_000);
        assertFalse(host.shows(el(R.string.nothing_find)));

        // Text that matches no alias must leave the list empty and show the dictionary's
        // nothing-found text.
        type("zzz");
        host.waitForText(el(R.string.nothing_find), 10_000);

        type("Gol");
        host.waitForText("Gold", 10_000);
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.list);
        // The first row is taken as the one showing Gold, which the wait above saw.
        tap(list, list.getChildAt(0));

        // waitForActivity hands back the activity, so the fragment lookup below reads this
        // instance of Main.
        MainActivity main = host.waitForActivity(MainActivity.class, 10_000);
        // Main may not show the market list at once; the wait ends when a visible
        // MarketListFragment exists.
        host.waitFor("the Metals list", 10_000, () -> shownMarketList(main) != null);
        host.waitForText(el(R.string.markets_metals), 10_000);
        host.waitForText("Gold", 10_000);
        assertTrue(host.shows("XAUUSD"));
    }

    /**
     * The names of the results the search list holds (the rows below the screen's end included).
     */
    private Set<String> found() {
        // Sorted set, so equals with the expected set does not depend on the order the adapter
        // holds its items.
        Set<String> names = new TreeSet<>();
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.list);
        // The cast assumes each search result is a Trading; any other RatingBase would throw here.
        for (RatingBase item : ((SearchAdapter) list.getAdapter()).getItems()) {
            names.add(((Trading) item).getTradingData().getAlias());
        }
        return names;
    }

    /**
     * Sets the text at once instead of typing keys; host.run(0) then lets the queued work the
     * change caused run.
     */
    private void type(String text) {
        ((EditText) host.current().findViewById(R.id.search_src_text)).setText(text);
        host.run(0);
    }

    /**
     * Taps the row's centre in the list's own coordinates: a row at left 0, width 1080, top 200,
     * height 120 gives x 540 and y 260; the up event follows 50 ms after the down on the same
     * point.
     */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Returns the first visible MarketListFragment or null, so a waitFor can poll it.
     */
    private static MarketListFragment shownMarketList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketListFragment && fragment.isVisible()) {
                return (MarketListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Reads a UI text by resource id from the loaded dictionary.
     */
    private static String el(int id) {
        return DictionaryManager.getInstance().getUiElement(id);
    }
}
