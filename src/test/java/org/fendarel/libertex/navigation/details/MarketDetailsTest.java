/*
 * Logs into the demo account, opens EURUSD from Markets and Currencies, and checks the details
 * panel against the local server that AppHost starts, which the test also queries itself over
 * HTTP. The chart's candles are matched against a fresh HistoryQuotes answer, allowing one minute
 * of offset between the two answers. The last candle is then waited on until it changes, and its
 * new value must be one of the server's recent ticks. Finally the info text and the footer quote
 * are checked, and a second tap on the row closes the panel.
 */
package org.fendarel.libertex.navigation.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.points.AbstractPoint;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * An instrument's row on a Market list opens its details: a chart of the server's price history
 * whose last candle follows the server's quotes, the instrument's info, and a second tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MarketDetailsTest {

    @Test
    public void marketRowShowsLiveChartAndInfoThenCloses() throws IOException {
        AppHost host = AppHost.start();
        try {
            host.logIn("demo@lx.example", "demo123");
            Panel.openList(host, "Markets", "Currencies");
            Panel.closeTips(host);
            host.clickText("Euro / US dollar");

            host.waitFor("the chart's history", 30_000, () -> Panel.chartSeries(host) != null && Panel.chartSeries(host).getPointCount() > 0);
            Series series = Panel.chartSeries(host);
            List<double[]> shown = candles(series);
            List<double[]> history = serverCandles("EURUSD", "m1", 120);
            // The last candles are still open, and a minute may have begun between the two answers.
            int ahead = indexOf(shown, history.get(0));
            int behind = indexOf(history, shown.get(0));
            assertTrue("the chart begins with the server's history", ahead >= 0 || behind >= 0);
            // shift maps chart index i to history index i + shift: ahead 1 gives shift -1, so
            // shown[1] is compared with history[0], while behind 1 gives shift 1.
            int shift = ahead >= 0 ? -ahead : behind;
            // At most one minute of drift is allowed, and the chart may lack only one candle of
            // the history.
            assertTrue("the chart holds the whole history", Math.abs(shift) <= 1 && shown.size() >= history.size() - 1);
            // The loop starts at the first chart index whose history index is not negative and
            // stops two short of either list's end, so the newest candles, which may still be
            // open, are not compared.
            for (int i = Math.max(0, -shift); i + shift < history.size() - 2 && i < shown.size() - 2; i++) {
                assertArrayEquals("candle " + i, history.get(i + shift), shown.get(i), 0);
            }

            // close is read once; the wait below ends as soon as the last point's value differs
            // from it.
            double close = series.getPointAt(series.getPointCount() - 1).getValue();
            host.waitFor("the last candle to follow the quotes", 30_000,
                    () -> series.getPointAt(series.getPointCount() - 1).getValue() != close);
            double moved = series.getPointAt(series.getPointCount() - 1).getValue();
            // The new value must exactly equal one of the r values in the server's hist array.
            assertTrue("the close " + moved + " is a quote of the server's", serverTicks("EURUSD").contains(moved));
            // The app itself must have asked for CurrentQuotes at least once.
            assertNotEquals(0, AppHost.server().served(".*/quotes/CurrentQuotes"));

            assertTrue(host.shows("Symbol\nEURUSD\nMarket\nCurrencies\n"));
            assertTrue(host.shows("[Invest]"));
            TextView footerRate = (TextView) Panel.panel(host).findViewById(R.id.footerRate);
            // The footer must show a rate of the form 1 followed by five decimals, for example
            // 1.08734.
            host.waitFor("the footer's quote", 10_000, () -> footerRate.getText().toString().matches("1\\.\\d{5}"));

            host.clickText("Euro / US dollar");
            // panel returns null once details_container has no children.
            host.waitFor("the panel to close", 5_000, () -> Panel.panel(host) == null);
        } finally {
            host.stop();
        }
    }

    /**
     * Takes each point's first four values in getValueAt order, so that Arrays.equals can compare
     * them with the arrays that serverCandles builds.
     */
    private static List<double[]> candles(Series series) {
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i < series.getPointCount(); i++) {
            AbstractPoint p = series.getPointAt(i);
            out.add(new double[]{p.getValueAt(0), p.getValueAt(1), p.getValueAt(2), p.getValueAt(3)});
        }
        return out;
    }

    /**
     * Uses Arrays.equals, an exact element-by-element match; returns -1 when no candle matches.
     */
    private static int indexOf(List<double[]> candles, double[] candle) {
        for (int i = 0; i < candles.size(); i++) {
            if (Arrays.equals(candles.get(i), candle)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The candles the server's history gives now, oldest first, as {open, high, low, close}.
     */
    private static List<double[]> serverCandles(String symbol, String interval, int count) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("Symbol", symbol);
        body.addProperty("Interval", interval);
        body.addProperty("Count", count);
        List<double[]> out = new ArrayList<>();
        // Each RateHistory entry becomes one array, in the order the server gives them.
        for (JsonElement e : call("/demo/quotes/HistoryQuotes", body).getAsJsonObject("Result").getAsJsonArray("RateHistory")) {
            JsonObject c = e.getAsJsonObject();
            out.add(new double[]{c.get("o").getAsDouble(), c.get("h").getAsDouble(), c.get("l").getAsDouble(), c.get("c").getAsDouble()});
        }
        return out;
    }

    /**
     * The symbol's quotes of the last half minute.
     */
    private static List<Double> serverTicks(String symbol) throws IOException {
        // Only the first QuotesTrade entry is read, since only one symbol is asked for.
        JsonElement quote = call("/demo/quotes/CurrentQuotes?symbols=" + symbol + "&history=" + symbol, null)
                .getAsJsonObject("Result").getAsJsonArray("QuotesTrade").get(0);
        List<Double> out = new ArrayList<>();
        for (JsonElement tick : quote.getAsJsonObject().getAsJsonArray("hist")) {
            out.add(tick.getAsJsonObject().get("r").getAsDouble());
        }
        return out;
    }

    /**
     * A GET, or a POST of the body, to the stand-in server; its JSON answer.
     */
    private static JsonObject call(String path, JsonObject body) throws IOException {
        // Connects on the loopback address to the port of the server that AppHost holds.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHost.server().port + path).openConnection();
        // With no body the request stays a GET; setDoOutput makes HttpURLConnection send a POST
        // instead.
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException on an error status, so a failed call fails the test
        // rather than being parsed.
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
