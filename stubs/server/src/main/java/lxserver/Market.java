package lxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the stand-in for the broker's servers (stubs/server): the market. Each symbol of the data
 * file (instruments and managers) moves by a deterministic walk of time: the log price is a sum of
 * smoothed hash noise at periods from seconds to weeks, scaled by the symbol's daily volatility.
 * Quotes, tick history, candles and profitability all read the same walk.
 */
final class Market {

    private static final long[] PERIODS = {15, 120, 900, 7200, 86400, 604800, 3888000};
    private static final String[] INTERVALS = {"m1", "m5", "m15", "m30", "h1", "h4", "D1", "W1", "M1", "Y1"};
    private static final long[] LENGTHS = {60, 300, 900, 1800, 3600, 14400, 86400, 604800, 2592000, 31536000};

    final Map<String, JsonObject> symbols = new LinkedHashMap<>();

    Market(JsonObject data) {
        for (String list : new String[]{"instruments", "managers"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject spec = e.getAsJsonObject();
                spec.addProperty("manager", list.equals("managers"));
                symbols.put(spec.get("symbol").getAsString(), spec);
            }
        }
    }

    boolean isManager(String symbol) {
        return symbols.containsKey(symbol) && symbols.get(symbol).get("manager").getAsBoolean();
    }

    /** The offer of a symbol: a manager's from the data file, an instrument's plain trading offer. */
    JsonObject offer(String symbol) {
        JsonObject spec = symbols.get(symbol);
        JsonObject o = Json.obj(spec, "offer");
        if (o != null) {
            return Json.o("Id", o.get("id"), "Num", o.get("num"), "MinAmount", o.get("minAmount"), "Type", o.get("type"),
                    "FeeGV", o.get("feeGV"), "FeeCF", o.get("feeCF"));
        }
        return Json.o("Id", 100 + new ArrayList<>(symbols.keySet()).indexOf(symbol), "Num", 1, "MinAmount", spec.get("minAmount"), "Type", "Trade");
    }

    int digits(String symbol) {
        JsonObject spec = symbols.get(symbol);
        return spec != null && spec.has("digits") ? spec.get("digits").getAsInt() : 2;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The walk's price at second t. */
    double price(String symbol, double t) {
        JsonObject spec = symbols.get(symbol);
        long seed = symbol.hashCode();
        double vol = spec.get("vol").getAsDouble();
        double log = 0;
        for (int k = 0; k < PERIODS.length; k++) {
            log += 0.8 * Math.sqrt(PERIODS[k] / 86400.0) * noise(seed, k, t / PERIODS[k]);
        }
        log += 2 * Math.sqrt(1 / 86400.0) * hash(seed, 99, (long) Math.floor(t));
        return spec.get("price").getAsDouble() * Math.exp(vol * log);
    }

    BigDecimal rate(String symbol, double t) {
        return BigDecimal.valueOf(price(symbol, t)).setScale(digits(symbol), RoundingMode.HALF_UP);
    }

    BigDecimal rate(String symbol) {
        return rate(symbol, now());
    }

    /** Percent change of the walk over the period that ends at second t. */
    double change(String symbol, long t, long period) {
        double before = price(symbol, t - period);
        return (price(symbol, t) - before) / before * 100;
    }

    /** A quote in the form the app parses (trade quotes carry the spread, equity quotes the capital figures). */
    JsonObject quote(String symbol, long t, boolean withHistory, Broker broker) {
        JsonObject q = Json.o("s", symbol, "r", rate(symbol, t), "dt", Json.date(t * 1000), "n", t, "iw", true, "om", true);
        if (isManager(symbol)) {
            JsonObject stat = broker.managerStat(symbol);
            q.addProperty("cs", stat.get("Equity").getAsBigDecimal());
            q.addProperty("dm", round(change(symbol, t, 86400), 2));
            q.addProperty("mm", round(change(symbol, t, 30 * 86400), 2));
            q.addProperty("mreq", stat.get("Mreq").getAsBigDecimal());
        } else {
            q.addProperty("sp", spread(symbol, t));
        }
        if (withHistory) {
            JsonArray hist = new JsonArray();
            for (long s = t - 29; s <= t; s++) {
                hist.add(Json.o("dt", Json.date(s * 1000), "r", rate(symbol, s).doubleValue(), "sp", spread(symbol, s), "n", s, "iw", true));
            }
            q.add("hist", hist);
        }
        return q;
    }

    private BigDecimal spread(String symbol, long t) {
        return BigDecimal.valueOf(price(symbol, t) * 0.0002).setScale(digits(symbol), RoundingMode.UP);
    }

    /** The Quotes result: managers among the equity quotes, instruments among the trade quotes; unknown symbols left out. */
    JsonObject quotes(Collection<String> wanted, Collection<String> history, Broker broker) {
        long t = now();
        JsonArray equity = new JsonArray();
        JsonArray trade = new JsonArray();
        for (String s : wanted) {
            if (symbols.containsKey(s)) {
                (isManager(s) ? equity : trade).add(quote(s, t, history.contains(s), broker));
            }
        }
        return Json.o("Time", Json.date(t * 1000), "QuotesEquity", equity, "QuotesTrade", trade);
    }

    /**
     * Candles of the walk. With only From: the candles from From on; otherwise the count candles
     * that end at To (or now), not before From. The last candle is still open when it holds now.
     */
    JsonArray candles(String symbol, String interval, int count, Long from, Long to) {
        long len = LENGTHS[0];
        for (int i = 0; i < INTERVALS.length; i++) {
            if (INTERVALS[i].equals(interval)) {
                len = LENGTHS[i];
            }
        }
        long now = now();
        long first;
        long last;
        if (from != null && to == null) {
            first = align(from, len);
            last = Math.min(align(now, len), first + (count - 1) * len);
        } else {
            last = align(to == null ? now : Math.min(to, now), len);
            first = last - (count - 1) * len;
            if (from != null) {
                first = Math.max(first, align(from, len));
            }
        }
        JsonArray out = new JsonArray();
        for (long s = first; s <= last; s += len) {
            long e = Math.min(s + len, now);
            double o = price(symbol, s);
            double c = price(symbol, e);
            double h = Math.max(o, c);
            double l = Math.min(o, c);
            for (int i = 1; i < 12; i++) {
                double p = price(symbol, s + (e - s) * i / 12.0);
                h = Math.max(h, p);
                l = Math.min(l, p);
            }
            int d = digits(symbol);
            out.add(Json.o("dt", Json.date(s * 1000), "o", round(o, d), "h", round(h, d), "l", round(l, d), "c", round(c, d)));
        }
        return out;
    }

    /** Candle starts fall on whole intervals of local time. */
    private static long align(long t, long len) {
        long offset = TimeZone.getDefault().getOffset(t * 1000) / 1000;
        return Math.floorDiv(t + offset, len) * len - offset;
    }

    /** Percent changes over day, week, 1, 3, 6 and 12 months and all time (one year here), at second t. */
    /** The days of the rating periods Day, Week, Month1, Month3, Month6, Month12 and All. */
    static final long[] PERIOD_DAYS = {1, 7, 30, 91, 182, 365, 730};

    List<Double> profitability(String symbol, long t) {
        List<Double> rates = new ArrayList<>();
        for (long days : PERIOD_DAYS) {
            rates.add(round(change(symbol, t, days * 86400), 2));
        }
        return rates;
    }

    static double round(double v, int digits) {
        return BigDecimal.valueOf(v).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    private static double noise(long seed, int k, double x) {
        long i = (long) Math.floor(x);
        double f = x - i;
        double w = f * f * (3 - 2 * f);
        double a = hash(seed, k, i);
        return a + (hash(seed, k, i + 1) - a) * w;
    }

    /** A value in [-1, 1] from the three numbers (splitmix64). */
    private static double hash(long seed, int k, long i) {
        long z = seed * 0x9E3779B97F4A7C15L ^ (k + 1) * 0xC2B2AE3D27D4EB4FL ^ i * 0x165667B19E3779F9L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return (z >>> 11) / (double) (1L << 53) * 2 - 1;
    }
}
