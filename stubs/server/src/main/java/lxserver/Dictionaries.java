package lxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the broker's servers (stubs/server): the terminal server. The dictionaries
 * (each an ".../info" answer carrying the version UID and a ".../data" answer with the content, in
 * the shapes the app's dictionary writers read), instrument info, trading statistics and contract
 * expirations, all built from the data file, the market walk and the broker's state.
 */
final class Dictionaries {

    private final JsonObject data;
    private final Market market;
    private final Broker broker;
    private final String base;
    private final long started = System.currentTimeMillis();

    Dictionaries(JsonObject data, Market market, Broker broker, String base) {
        this.data = data;
        this.market = market;
        this.broker = broker;
        this.base = base;
    }

    /** The answer for a path below the terminal base, or null when the path names nothing here. */
    JsonObject answer(String path) {
        // some of the app's paths end in a space
        path = path.trim();
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        String p = path.toLowerCase();
        String last = s[s.length - 1].toLowerCase();
        if (p.startsWith("instrumentinfo/") && s.length == 2) {
            return instrumentInfo(s[1]);
        }
        if (p.startsWith("instruments/investstat/trading/") && s.length == 4 && market.symbols.containsKey(s[3])) {
            return Json.o("Result", broker.tradingStat(s[3]));
        }
        if (p.startsWith("instruments/investstat/manager/") && s.length == 4 && market.isManager(s[3])) {
            return Json.o("Result", broker.managerStat(s[3]));
        }
        if (p.equals("schedule/expiration/data")) {
            return Json.o("Data", Json.o("Schedules", expirations()));
        }
        if (!last.equals("info") && !last.equals("data")) {
            return null;
        }
        boolean info = last.equals("info");
        String locale = s.length > 1 ? s[s.length - 2] : "";
        JsonObject content;
        String infoKey = "Info";
        boolean bare = false;
        if (p.startsWith("dicts/all/country_region_city/")) {
            content = Json.o("Data", countries());
        } else if (p.startsWith("dicts/android/customize/")) {
            content = Json.o("customize", customize());
            infoKey = "info";
        } else if (p.startsWith("dicts/android/ui_elements/")) {
            content = Json.o("elements", items(data.getAsJsonObject("ui_elements")));
            infoKey = "info";
        } else if (p.startsWith("dicts/android/messages/")) {
            content = Json.o("Data", items(data.getAsJsonObject("messages")));
        } else if (p.startsWith("instruments/locale_description/")) {
            content = Json.o("Data", descriptions());
        } else if (p.startsWith("dicts/") && p.contains("/feature/")) {
            // the app reads a listed feature as switched off
            content = Json.o("Data", Json.o("FeatureID", data.get("featuresOff")));
            bare = true;
        } else if (p.startsWith("instruments/info/manager/")) {
            content = Json.o("Data", symbolData(true));
        } else if (p.startsWith("instruments/info/trade/")) {
            content = Json.o("Data", symbolData(false));
        } else if (p.startsWith("instruments/popular/")) {
            content = Json.o("Data", popular());
            bare = true;
        } else if (p.startsWith("dicts/all/presets_summ_inv/")) {
            content = Json.o("Data", data.get("presets"));
        } else if (p.startsWith("instruments/rating/")) {
            content = rating();
        } else if (p.startsWith("schedule/nextworkhours/")) {
            content = Json.o("Data", schedules());
        } else if (p.startsWith("serversettings/")) {
            content = Json.o("Data", data.get("serverSettings"));
        } else if (p.startsWith("dicts/all/top_countries/")) {
            content = Json.o("Data", topCountries());
            bare = true;
        } else {
            return null;
        }
        String name = path.substring(0, path.length() - last.length()).replaceAll("/+$", "");
        JsonObject infoObject = Json.o("Name", name, "LastUpdate", Json.date(started), "UID", uid(content),
                "Locale", locale.matches("[a-z]{2}[_-][a-z]{2,4}") ? locale : null, "UpdateStrategy", "regular");
        if (info) {
            return bare ? infoObject : Json.o(infoKey, infoObject);
        }
        content.add(infoKey, infoObject);
        return content;
    }

    /** The version of a dictionary: the first bytes of its content's SHA-256. */
    private static String uid(JsonObject content) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(content.toString().getBytes(Json.UTF8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", hash[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray items(JsonObject texts) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonElement> e : texts.entrySet()) {
            a.add(Json.o("Id", e.getKey(), "Text", e.getValue()));
        }
        return a;
    }

    private JsonObject countries() {
        JsonArray countries = new JsonArray();
        JsonArray regions = new JsonArray();
        JsonArray cities = new JsonArray();
        for (JsonElement ce : data.getAsJsonArray("countries")) {
            JsonObject c = ce.getAsJsonObject();
            countries.add(Json.o("Id", c.get("id"), "Name", c.get("name"), "Iso3", c.get("iso3")));
            for (JsonElement re : c.getAsJsonArray("regions")) {
                JsonObject r = re.getAsJsonObject();
                int region = r.get("id").getAsInt();
                regions.add(Json.o("Id", region, "Name", r.get("name"), "CountryId", c.get("id"), "FxBankId", region));
                int i = 0;
                for (JsonElement city : r.getAsJsonArray("cities")) {
                    cities.add(Json.o("Id", region * 100 + i++, "Name", city, "RegionId", region));
                }
            }
        }
        return Json.o("Countries", countries, "Regions", regions, "Cities", cities);
    }

    private JsonArray topCountries() {
        JsonArray top = new JsonArray();
        for (JsonElement ce : data.getAsJsonArray("countries")) {
            if (ce.getAsJsonObject().get("top").getAsBoolean()) {
                top.add(ce.getAsJsonObject().get("iso3"));
            }
        }
        return top;
    }

    private JsonObject customize() {
        JsonObject c = data.getAsJsonObject("customize");
        JsonArray links = new JsonArray();
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("links").entrySet()) {
            links.add(Json.o("Id", e.getKey(), "URL", e.getValue().getAsString().replace("{base}", base)));
        }
        JsonArray devices = new JsonArray();
        for (String device : new String[]{"phone", "tablet"}) {
            devices.add(Json.o("DeviceId", device, "Text", device));
        }
        JsonArray counters = new JsonArray();
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("counters").entrySet()) {
            counters.add(Json.o("Id", e.getKey(), "IsEnable", e.getValue()));
        }
        return Json.o("MinAmountInv", c.get("minAmountInv"), "contacts", c.get("contacts"), "texts", items(c.getAsJsonObject("texts")),
                "URLs", Json.o("links", links, "markers", Json.o("{device}", devices)), "counters", counters);
    }

    private JsonArray descriptions() {
        JsonArray a = new JsonArray();
        long t = Market.now() / 3600 * 3600;
        String[] periods = {"Day", "Week", "Month1", "Month3", "Month6", "Month12", "All"};
        for (String symbol : market.symbols.keySet()) {
            JsonObject spec = market.symbols.get(symbol);
            JsonArray table = new JsonArray();
            List<Double> rates = market.profitability(symbol, t);
            for (int i = 0; i < periods.length; i++) {
                table.add(Json.o("Period", periods[i], "Profit", rates.get(i)));
            }
            a.add(Json.o("Symbol", symbol, "Label", spec.get("label"), "ShortDescription", spec.get("alias"),
                    "FullDescription", spec.get("description"), "ProfitabilityTable", table));
        }
        return a;
    }

    /** The trading data of the instruments, or the manager data of the managers. */
    private JsonArray symbolData(boolean managers) {
        JsonArray a = new JsonArray();
        int sort = 0;
        for (String symbol : market.symbols.keySet()) {
            if (market.isManager(symbol) != managers) {
                continue;
            }
            JsonObject spec = market.symbols.get(symbol);
            JsonArray mult = spec.getAsJsonArray("mult");
            BigDecimal price = spec.get("price").getAsBigDecimal();
            int digits = market.digits(symbol);
            JsonObject d = Json.o("Symbol", symbol, "Alias", spec.get("alias"), "CreatedAt", Json.date(started - 365L * 86400000),
                    "Mult", Json.o("Values", mult, "Descriptions", mult, "Default", mult.get(spec.get("multDefault").getAsInt())),
                    "Offer", market.offer(symbol), "StopOutLevels", new JsonArray(), "InRating", true, "NumDigit", digits,
                    "TickSize", BigDecimal.ONE.movePointLeft(digits), "MinLimitCoef", Broker.MIN_LIMIT_COEF,
                    "LimitRateDistance", price.multiply(new BigDecimal("0.001")).setScale(digits, RoundingMode.HALF_UP),
                    "DefaultSLTPDistance", price.multiply(new BigDecimal("0.005")).setScale(digits, RoundingMode.HALF_UP));
            if (managers) {
                d.add("ManagerId", spec.get("managerId"));
                // the avatar's file name, which the app puts after its avatars' address
                d.addProperty("ImgPreview", spec.get("managerId").getAsString() + ".png");
            } else {
                BigDecimal volume = new BigDecimal(1000);
                for (Object[] kv : new Object[][]{{"Type", spec.get("tradingType")}, {"GroupId", spec.get("group")}, {"SubGroupId", spec.get("group")},
                        {"SortId", sort++}, {"ExchangeId", 1}, {"MethodOpenComm", 0}, {"FixComm", 0}, {"FixCommPerc", spec.get("commPercent")},
                        {"SwapCostsBuyPerc", spec.get("swapBuyPercent")}, {"SwapCostsSellPerc", spec.get("swapSellPercent")},
                        {"SwapCostsBuy", volume.multiply(spec.get("swapBuyPercent").getAsBigDecimal()).movePointLeft(2)},
                        {"SwapCostsSell", volume.multiply(spec.get("swapSellPercent").getAsBigDecimal()).movePointLeft(2)}}) {
                    d.add((String) kv[0], Json.tree(kv[1]));
                }
            }
            a.add(d);
        }
        return a;
    }

    private JsonObject popular() {
        JsonArray symbols = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("popular")) {
            symbols.add(Json.o("Symbol", s));
        }
        JsonArray groups = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("popularGroups")) {
            groups.add(Json.o("Id", g));
        }
        return Json.o("Instruments", symbols, "InstrumentGroups", groups);
    }

    /**
     * Ratings at the start of the hour: each symbol's profitability over the seven periods, the
     * managers' drawdown and capital, and each symbol's rank among its kind per period.
     */
    private JsonObject rating() {
        long t = Market.now() / 3600 * 3600;
        String[] periods = {"Day", "Week", "Month1", "Month3", "Month6", "Month12", "All"};
        JsonArray managers = new JsonArray();
        JsonArray trading = new JsonArray();
        JsonArray ratings = new JsonArray();
        for (String symbol : market.symbols.keySet()) {
            JsonObject spec = market.symbols.get(symbol);
            List<Double> rates = market.profitability(symbol, t);
            JsonObject prof = new JsonObject();
            for (int i = 0; i < periods.length; i++) {
                // the rate at the period's start, from which the app reckons the yield of each new quote
                prof.add(periods[i], Json.o("Rate", market.rate(symbol, t - Market.PERIOD_DAYS[i] * 86400), "PL", rates.get(i)));
            }
            int[] ranks = new int[periods.length];
            for (int i = 0; i < periods.length; i++) {
                ranks[i] = 1;
                for (String other : market.symbols.keySet()) {
                    if (market.isManager(other) == market.isManager(symbol) && market.profitability(other, t).get(i) > rates.get(i)) {
                        ranks[i]++;
                    }
                }
            }
            ratings.add(Json.o("Symbol", symbol, "Type", market.isManager(symbol) ? 1 : 2, "Rating", ranks));
            if (market.isManager(symbol)) {
                double peak = 0;
                double drawdown = 0;
                double max = 0;
                for (long d = 90; d >= 0; d--) {
                    double p = market.price(symbol, t - d * 86400);
                    peak = Math.max(peak, p);
                    max = Math.max(max, p);
                    drawdown = Math.max(drawdown, (peak - p) / peak * 100);
                }
                double avg = 0;
                for (int m = 0; m < 6; m++) {
                    avg += market.change(symbol, t - m * 30 * 86400L, 30 * 86400) / 6;
                }
                BigDecimal self = spec.get("selfMoney").getAsBigDecimal();
                managers.add(Json.o("Symbol", symbol, "Risk", spec.get("risk"), "MaxDD", Market.round(drawdown, 2),
                        "AvgMreq", self.multiply(new BigDecimal("0.05")), "AvgPLMonth", Market.round(avg, 2),
                        "MaxEquity", self.multiply(BigDecimal.valueOf(max / market.price(symbol, t - 90 * 86400))).setScale(2, RoundingMode.HALF_UP),
                        "Profitability", prof));
            } else {
                int risk = (int) Math.max(1, Math.min(5, Math.round(spec.get("vol").getAsDouble() * 200)));
                trading.add(Json.o("Symbol", symbol, "Risk", risk, "Profitability", prof));
            }
        }
        return Json.o("Managers", managers, "Trading", trading, "Rating", ratings);
    }

    /** The next opening of each symbol at its daily opening time. */
    private JsonArray schedules() {
        JsonArray a = new JsonArray();
        for (String symbol : market.symbols.keySet()) {
            JsonObject spec = market.symbols.get(symbol);
            String open = spec.has("open") ? spec.get("open").getAsString() : "00:00";
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(started);
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(open.substring(0, 2)));
            c.set(Calendar.MINUTE, Integer.parseInt(open.substring(3)));
            c.set(Calendar.SECOND, 0);
            c.add(Calendar.DATE, 1);
            a.add(Json.o("Symbol", symbol, "OpenTime", Json.date(c.getTimeInMillis())));
        }
        return a;
    }

    private JsonObject instrumentInfo(String symbol) {
        JsonObject spec = market.symbols.get(symbol);
        if (spec == null) {
            return null;
        }
        JsonArray mult = spec.getAsJsonArray("mult");
        boolean manager = market.isManager(symbol);
        int digits = market.digits(symbol);
        BigDecimal price = spec.get("price").getAsBigDecimal();
        return Json.o("symbol", symbol, "alias", spec.get("alias"), "TradingInstrumentType", manager ? null : spec.get("tradingType"),
                "Type", manager ? "manager" : Json.str(spec, "tradingType").equals("future") ? "future" : spec.get("type"),
                "NumDigit", digits, "MinMult", mult.get(0), "MaxMult", mult.get(mult.size() - 1), "MinLimitCoef", Broker.MIN_LIMIT_COEF,
                "GroupId", manager ? 1 : spec.get("group").getAsInt(), "TickSize", BigDecimal.ONE.movePointLeft(digits),
                "LimitRateDistance", price.multiply(new BigDecimal("0.001")).setScale(digits, RoundingMode.HALF_UP),
                "DefaultSLTPDistance", price.multiply(new BigDecimal("0.005")).setScale(digits, RoundingMode.HALF_UP),
                "stopOutLevels", new JsonArray());
    }

    /** Futures expire on the third Friday of March, June, September and December, at 16:00. */
    private JsonArray expirations() {
        JsonArray a = new JsonArray();
        String codes = "HMUZ";
        for (String symbol : market.symbols.keySet()) {
            if (market.isManager(symbol) || !"future".equals(Json.str(market.symbols.get(symbol), "tradingType"))) {
                continue;
            }
            List<Calendar> expiries = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -3);
            while (expiries.size() < 2 || expiries.get(expiries.size() - 1).getTimeInMillis() < System.currentTimeMillis()) {
                if (c.get(Calendar.MONTH) % 3 == 2) {
                    Calendar e = (Calendar) c.clone();
                    e.set(Calendar.DAY_OF_WEEK_IN_MONTH, 3);
                    e.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                    e.set(Calendar.HOUR_OF_DAY, 16);
                    e.set(Calendar.MINUTE, 0);
                    e.set(Calendar.SECOND, 0);
                    expiries.add(e);
                }
                c.add(Calendar.MONTH, 1);
            }
            Calendar next = expiries.get(expiries.size() - 1);
            Calendar previous = expiries.get(expiries.size() - 2);
            a.add(Json.o("Symbol", symbol, "ExprTime", Json.date(next.getTimeInMillis()),
                    "Contract", symbol + codes.charAt(next.get(Calendar.MONTH) / 3) + next.get(Calendar.YEAR) % 10,
                    "ContractTime", Json.date(previous.getTimeInMillis())));
        }
        return a;
    }
}
