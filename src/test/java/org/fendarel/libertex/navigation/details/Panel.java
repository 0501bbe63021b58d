package org.fendarel.libertex.navigation.details;

import android.view.View;
import android.view.ViewGroup;

import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.StockChartView;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;

/**
 * What the details tests do on Main as a user: pick a list in the drawer, close its first-time
 * tips, and read the details panel.
 */
final class Panel {

    private Panel() {
    }

    /**
     * Opens the drawer, expands the group unless the drawer shows the list, and taps the list, e.g.
     * "Markets", "Currencies" (the app closes the drawer).
     */
    static void openList(AppHost host, String group, String list) {
        host.openDrawer();
        if (AppHost.findText(host.current().findViewById(R.id.recyclerView), list) == null) {
            host.clickText(group);
        }
        host.clickText(list);
    }

    /**
     * Waits for the list's first-time tips and closes them, as a user does before using the list.
     */
    static void closeTips(AppHost host) {
        host.waitFor("the list's tips", 10_000, () -> {
            View close = host.current().findViewById(R.id.buttonClose);
            return close != null && close.isShown();
        });
        host.click(R.id.buttonClose);
    }

    /**
     * The details panel's views, or null when the panel is closed.
     */
    static View panel(AppHost host) {
        ViewGroup container = (ViewGroup) host.current().findViewById(R.id.details_container);
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    /**
     * The price series of the panel's chart, or null before the chart tab is made.
     */
    static Series chartSeries(AppHost host) {
        View panel = panel(host);
        StockChartView chart = panel == null ? null : (StockChartView) panel.findViewById(R.id.chart);
        return chart == null ? null : chart.findSeriesByName("series0");
    }
}
