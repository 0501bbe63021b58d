package lxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the broker's servers (stubs/server): the trading server's state in
 * memory. Clients and their demo and real accounts (seeded from the data file), sessions, open
 * positions and pending orders, closed history and the money flow; the long poll of the account
 * data; trading with its checks; stop levels and orders that a ticker executes against the quotes.
 * One lock (this object) guards it all, and every change of an account raises its version numbers
 * and wakes the waiting polls.
 */
final class Broker {

    /** Raised by a trading request the server refuses; the code keys a text of the messages dictionary. */
    static final class Refused extends Exception {
        final int code;

        Refused(int code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    static final class Client {
        long id;
        String email, password, firstName, lastName, phone, birthday, countryIso3, city, passport;
        Integer regionId;
        boolean phoneConfirmed, engagementTaken;
        long registeredAt;
        final List<Account> accounts = new ArrayList<>();

        Account account(boolean real) {
            for (Account a : accounts) {
                if (a.real == real) {
                    return a;
                }
            }
            return null;
        }
    }

    static final class Account {
        long id, createdAt, readyAt;
        boolean real;
        Client client;
        BigDecimal deposit, bonus = BigDecimal.ZERO;
        String banSettings, bonusEnd;
        /** Versions are numbered across the server: a session moved to another account gets that account's data at once. */
        static int nextUid = 1;
        int accUid = nextUid++, posUid = nextUid++, ordUid = nextUid++;
        /** Ticker passes left before a changed prolongation or close-after-repayment flag is announced. */
        int flagTicks;
        final List<Pos> positions = new ArrayList<>();
        final List<Ord> orders = new ArrayList<>();
        final List<JsonObject> closedInvests = new ArrayList<>(), closedOrders = new ArrayList<>(), flow = new ArrayList<>();
        final Map<Integer, Pos> history = new HashMap<>();
    }

    static final class Pos {
        int id;
        String symbol;
        boolean growth, prolongation, closeAfterRepayment, closed;
        BigDecimal sum, mult, openRate, commission, limitTP, limitSL, tpPrice, slPrice, closeRate, result;
        long openTime, closeTime;
        Integer offer;
        final List<JsonObject> ops = new ArrayList<>();
    }

    static final class Ord {
        int id;
        String symbol;
        boolean growth, above, prolongation;
        BigDecimal sum, mult, openRate, limitTP, limitSL, tpPrice, slPrice;
        long createTime;
        Integer offer;
    }

    /** The smallest take profit or stop loss, as a share of the sum. */
    static final BigDecimal MIN_LIMIT_COEF = new BigDecimal("0.05");

    final Market market;
    final JsonObject data;
    final List<Client> clients = new ArrayList<>();
    final Map<String, Account> suids = new HashMap<>();
    final Map<String, Client> fxSessions = new HashMap<>();
    /** Under the 20 s read timeout of the app's HTTP client, which would otherwise give up on every poll. */
    long pollMillis = 15000;
    private int nextId = 30001, nextFlow = 1;
    private long nextAccount = 1000101, nextClient = 7101;
    private final SecureRandom random = new SecureRandom();

    Broker(JsonObject data, Market market) {
        this.data = data;
        this.market = market;
        long now = Market.now();
        for (JsonElement ce : data.getAsJsonArray("clients")) {
            JsonObject c = ce.getAsJsonObject();
            Client client = new Client();
            client.id = c.get("clientId").getAsLong();
            client.email = Json.str(c, "email");
            client.password = Json.str(c, "password");
            client.firstName = Json.str(c, "firstName");
            client.lastName = Json.str(c, "lastName");
            client.phone = Json.str(c, "phone");
            client.phoneConfirmed = Json.bool(c, "phoneConfirmed");
            client.birthday = Json.str(c, "birthday");
            client.countryIso3 = Json.str(c, "countryIso3");
            client.regionId = c.get("regionId").getAsInt();
            client.city = Json.str(c, "city");
            client.passport = Json.str(c, "passport");
            clients.add(client);
            for (JsonElement ae : c.getAsJsonArray("accounts")) {
                seed(client, ae.getAsJsonObject(), now);
            }
        }
    }

    /** An account of the data file: its closed trades, open positions and orders placed in the past of the walk. */
    private void seed(Client client, JsonObject a, long now) {
        Account acc = new Account();
        acc.id = a.get("id").getAsLong();
        acc.real = Json.bool(a, "real");
        acc.client = client;
        acc.banSettings = Json.str(a, "banSettings");
        acc.bonus = Json.num(a, "bonus");
        acc.createdAt = now - a.get("createdDaysAgo").getAsLong() * 86400;
        client.accounts.add(acc);
        List<Pos> closed = new ArrayList<>();
        BigDecimal results = BigDecimal.ZERO;
        for (JsonElement pe : a.getAsJsonArray("closed")) {
            JsonObject p = pe.getAsJsonObject();
            Pos pos = open(acc, p, now - p.get("hoursAgo").getAsLong() * 3600);
            pos.closeTime = now - p.get("closedHoursAgo").getAsLong() * 3600;
            pos.closeRate = market.rate(pos.symbol, pos.closeTime);
            pos.result = roundPl(pl(pos, pos.closeRate));
            results = results.add(pos.result);
            closed.add(pos);
        }
        acc.deposit = Json.num(a, "balance").subtract(results);
        flow(acc, acc.deposit, "Deposit", acc.createdAt);
        for (Pos pos : closed) {
            acc.deposit = acc.deposit.add(pos.result);
            recordClose(acc, pos, "Closed");
        }
        for (JsonElement pe : a.getAsJsonArray("positions")) {
            JsonObject p = pe.getAsJsonObject();
            Pos pos = open(acc, p, now - p.get("hoursAgo").getAsLong() * 3600);
            pos.limitSL = Json.num(p, "limitSL");
            acc.positions.add(pos);
        }
        for (JsonElement oe : a.getAsJsonArray("orders")) {
            JsonObject o = oe.getAsJsonObject();
            Ord ord = new Ord();
            ord.id = nextId++;
            ord.symbol = Json.str(o, "symbol");
            ord.growth = "growth".equals(Json.str(o, "direction"));
            ord.sum = Json.num(o, "sum");
            ord.mult = Json.num(o, "mult");
            ord.createTime = now - o.get("hoursAgo").getAsLong() * 3600;
            double rate = market.price(ord.symbol, ord.createTime) * (1 + o.get("ratePercent").getAsDouble() / 100);
            ord.openRate = BigDecimal.valueOf(rate).setScale(market.digits(ord.symbol), RoundingMode.HALF_UP);
            ord.above = ord.openRate.compareTo(market.rate(ord.symbol, ord.createTime)) > 0;
            ord.offer = market.offer(ord.symbol).get("Id").getAsInt();
            acc.orders.add(ord);
        }
    }

    private Pos open(Account acc, JsonObject p, long time) {
        return newPos(acc, nextId++, Json.str(p, "symbol"), "growth".equals(Json.str(p, "direction")), Json.num(p, "sum"), Json.num(p, "mult"),
                time, "Position opened");
    }

    /** A position opened at the walk's rate of its time, kept in the account's history. */
    private Pos newPos(Account acc, int id, String symbol, boolean growth, BigDecimal sum, BigDecimal mult, long time, String text) {
        Pos p = new Pos();
        p.id = id;
        p.symbol = symbol;
        p.growth = growth;
        p.sum = sum;
        p.mult = mult;
        p.openTime = time;
        p.openRate = market.rate(symbol, time);
        p.commission = commission(symbol, sum, mult);
        p.offer = market.offer(symbol).get("Id").getAsInt();
        p.ops.add(op(time, text, p.openRate, p));
        acc.history.put(id, p);
        return p;
    }

    // ---- money rules (the app computes the same figures from the quotes, see its P/L formulas)

    private BigDecimal commission(String symbol, BigDecimal sum, BigDecimal mult) {
        if (market.isManager(symbol)) {
            return BigDecimal.ZERO;
        }
        BigDecimal percent = market.symbols.get(symbol).get("commPercent").getAsBigDecimal();
        return roundPl(sum.multiply(mult).multiply(percent).movePointLeft(2).negate());
    }

    private static double lot(Pos p) {
        return p.sum.doubleValue() / p.openRate.doubleValue() * p.mult.doubleValue();
    }

    /** P/L of a position at a rate; a manager position pays the offer's fees on the move above its open rate. */
    BigDecimal pl(Pos p, BigDecimal rate) {
        double trend = p.growth ? 1 : -1;
        double lot = lot(p);
        double now = rate.doubleValue();
        double open = p.openRate.doubleValue();
        double dirty = trend * lot * (now - open) + p.commission.doubleValue();
        BigDecimal pl;
        if (market.isManager(p.symbol)) {
            JsonObject offer = market.offer(p.symbol);
            double feeGV = offer.get("FeeGV").getAsDouble();
            double feeCF = offer.get("FeeCF").getAsDouble();
            if (rate.compareTo(p.openRate) >= 0) {
                BigDecimal gv = BigDecimal.valueOf(feeGV * lot * (now - open)).setScale(2, RoundingMode.FLOOR);
                BigDecimal cf = BigDecimal.valueOf(feeCF * lot * (now - open)).setScale(4, RoundingMode.HALF_UP);
                pl = BigDecimal.valueOf(dirty).subtract(gv).subtract(cf);
            } else {
                pl = BigDecimal.valueOf(dirty).add(BigDecimal.valueOf(Math.min((open - now) * lot * (feeGV + feeCF), 0)));
            }
        } else {
            pl = BigDecimal.valueOf(dirty);
        }
        // no position loses more than it holds
        return pl.max(p.sum.negate());
    }

    /** Two places: a loss rounds away from zero, a gain towards it. */
    static BigDecimal roundPl(BigDecimal pl) {
        return pl.setScale(2, pl.signum() < 0 ? RoundingMode.UP : RoundingMode.DOWN);
    }

    BigDecimal margin(Account a) {
        BigDecimal m = BigDecimal.ZERO;
        for (Pos p : a.positions) {
            m = m.add(p.sum);
        }
        return m;
    }

    BigDecimal openPl(Account a) {
        BigDecimal pl = BigDecimal.ZERO;
        for (Pos p : a.positions) {
            pl = pl.add(roundPl(pl(p, market.rate(p.symbol))));
        }
        return pl;
    }

    BigDecimal free(Account a) {
        return a.deposit.subtract(margin(a));
    }

    private void flow(Account a, BigDecimal amount, String comment, long time) {
        a.flow.add(Json.o("Id", nextFlow++, "Amount", amount, "Comment", comment, "Balance", a.deposit, "Date", Json.date(time * 1000)));
    }

    private void changed(Account a, boolean account, boolean positions, boolean orders) {
        a.accUid = account ? Account.nextUid++ : a.accUid;
        a.posUid = positions ? Account.nextUid++ : a.posUid;
        a.ordUid = orders ? Account.nextUid++ : a.ordUid;
        notifyAll();
    }

    // ---- sessions, logins and accounts

    synchronized Account bySuid(String suid) {
        return suid == null ? null : suids.get(suid);
    }

    synchronized String newSuid(Account a) {
        String suid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        suids.put(suid, a);
        return suid;
    }

    synchronized String newFxSession(Client c) {
        String id = Long.toHexString(random.nextLong());
        fxSessions.put(id, c);
        return id;
    }

    synchronized Client byFxSession(String id) {
        return id == null ? null : fxSessions.get(id);
    }

    synchronized Client byEmail(String email) {
        for (Client c : clients) {
            if (c.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return c;
            }
        }
        return null;
    }

    /** The account a login names: an account number, or an e-mail for the client's first account. */
    synchronized Account byLogin(String login) {
        for (Client c : clients) {
            for (Account a : c.accounts) {
                if (String.valueOf(a.id).equals(login)) {
                    return a;
                }
            }
        }
        Client c = byEmail(login);
        return c == null || c.accounts.isEmpty() ? null : c.accounts.get(0);
    }

    /**
     * Whether the login cipher matches the stored password: Base64 of AES/ECB/PKCS5 over login and
     * password under the first 16 bytes of the key's SHA-256; the app uses the sandbox key when its
     * chosen server names a port and the production key otherwise, so both are accepted.
     */
    static boolean cipherMatches(String login, String password, String passwordHash) {
        for (String key : new String[]{"TEST_LOGIN_KEY_PLACEHOLDER", "LOGIN_KEY_PLACEHOLDER"}) {
            if (java.util.Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, (login + password).getBytes(Json.UTF8), key)).equals(passwordHash)) {
                return true;
            }
        }
        return false;
    }

    static byte[] aes(int mode, byte[] bytes, String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(Json.UTF8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    synchronized Client newClient(String email, String password) {
        Client c = new Client();
        c.id = nextClient++;
        c.email = email;
        c.password = password;
        c.registeredAt = Market.now();
        clients.add(c);
        return c;
    }

    /** A new account; a demo account starts with the demo sum, a real one empty. */
    synchronized Account newAccount(Client c, boolean real, long readyAt) {
        Account a = new Account();
        a.id = real ? nextAccount + 1000000 : nextAccount;
        nextAccount++;
        a.real = real;
        a.client = c;
        a.banSettings = "11111100";
        a.createdAt = Market.now();
        a.readyAt = readyAt;
        a.deposit = BigDecimal.ZERO;
        c.accounts.add(a);
        if (!real) {
            credit(a, new BigDecimal(10000), "Demo deposit");
        }
        return a;
    }

    synchronized void credit(Account a, BigDecimal amount, String comment) {
        a.deposit = a.deposit.add(amount);
        flow(a, amount, comment, Market.now());
        changed(a, true, false, false);
    }

    synchronized void creditBonus(Account a, BigDecimal amount, String comment) {
        a.bonus = a.bonus.add(amount);
        a.bonusEnd = Json.date((Market.now() + 30 * 86400) * 1000);
        flow(a, BigDecimal.ZERO, comment + ": " + amount.toPlainString() + " USD bonus", Market.now());
        changed(a, true, false, false);
    }

    // ---- account data and its long poll

    /**
     * The parts of the profile whose versions differ from the ones given (null differs from all);
     * while none does, waits up to the poll time and then answers an empty profile.
     */
    synchronized JsonObject profile(Account a, Integer acc, Integer pos, Integer ord) throws InterruptedException {
        long deadline = System.currentTimeMillis() + pollMillis;
        while (true) {
            boolean ca = acc == null || acc != a.accUid;
            boolean cp = pos == null || pos != a.posUid;
            boolean co = ord == null || ord != a.ordUid;
            if (ca || cp || co) {
                return Json.o("AccInfo", ca ? accountInfo(a) : null, "InvPosList", cp ? positions(a) : null, "InvOrderList", co ? orders(a) : null);
            }
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                return new JsonObject();
            }
            wait(left);
        }
    }

    JsonObject accountInfo(Account a) {
        Client c = a.client;
        BigDecimal margin = margin(a);
        return Json.o("UID", a.accUid, "AccountName", String.valueOf(a.id), "FirstName", c.firstName == null ? "" : c.firstName,
                "LastName", c.lastName == null ? "" : c.lastName, "MiddleName", "",
                "Deposit", a.deposit, "InvestMargin", margin, "CapitalMargin", BigDecimal.ZERO, "InvestEquity", margin.add(openPl(a)),
                "CapitalEquity", BigDecimal.ZERO, "CountInvestPosition", a.positions.size(), "CountCapitalPosition", 0,
                "CountOrder", a.orders.size(), "IsEnableCabinetManager", false, "AccountType", a.real ? "2" : "1",
                "IsUnlimitedDemo", !a.real, "BringMoney", a.real && a.deposit.signum() > 0, "Email", c.email, "PersonCode", c.id,
                "BanSettings", a.banSettings, "Bonus", a.bonus, "InfoCode", data.get("infoCode").getAsLong(), "BonusMoney", a.bonus,
                "BonusEndTime", a.bonusEnd, "ContractAlias", a.real ? "Standard" : "Demo", "Group", a.real ? "real" : "demo");
    }

    private JsonObject positionJson(Pos p) {
        BigDecimal rate = market.rate(p.symbol);
        BigDecimal equity = p.sum.add(roundPl(pl(p, rate)));
        JsonObject j = Json.o("Id", p.id, "IdOffer", p.offer, "StartRate", p.openRate, "OpenRate", p.openRate, "LimitTP", p.limitTP,
                "LimitSL", p.limitSL, "TakeProfitPrice", p.tpPrice, "StopLossPrice", p.slPrice, "Inv", p.sum, "EquityInv", equity,
                "CurrentRate", rate, "Mult", p.mult, "SummInv", p.sum, "Ticket", "T" + p.id, "Symbol", p.symbol,
                "OpenTime", Json.date(p.openTime * 1000), "Direction", p.growth ? "growth" : "reduction", "OpenCommission", p.commission);
        if (market.isManager(p.symbol)) {
            long month = 30 * 86400;
            long last = p.openTime + (Market.now() - p.openTime) / month * month;
            for (Object[] kv : new Object[][]{{"OutputProfit", 0}, {"OpenFee", 0}, {"OpenCommSpread", 0}, {"LimitOutCapital", 0},
                    {"MaxPrice", p.openRate}, {"CF", 0}, {"CFStopPrice", 0}, {"LastRepayment", Json.date(last * 1000)},
                    {"NextRepayment", Json.date((last + month) * 1000)}, {"IsCloseAfterRepayment", p.closeAfterRepayment}, {"IsCFStopLoss", false}}) {
                j.add((String) kv[0], Json.tree(kv[1]));
            }
        } else {
            j.add("SwapCosts", Json.tree(0));
            j.add("DividendCosts", Json.tree(0));
            j.add("IsProlongation", Json.tree(p.prolongation));
            j.add("ContractName", Json.tree(p.symbol));
        }
        return j;
    }

    JsonObject positions(Account a) {
        JsonArray managers = new JsonArray();
        JsonArray currency = new JsonArray();
        for (Pos p : a.positions) {
            (market.isManager(p.symbol) ? managers : currency).add(positionJson(p));
        }
        return Json.o("UID", a.posUid, "ManagerPositions", managers, "CapitalPositions", new JsonArray(), "CurrencyPositions", currency);
    }

    JsonObject orders(Account a) {
        JsonArray list = new JsonArray();
        for (Ord o : a.orders) {
            list.add(Json.o("Id", o.id, "Symbol", o.symbol, "SummInv", o.sum, "Direction", o.growth ? "growth" : "reduction", "Mult", o.mult,
                    "LimitTP", o.limitTP, "LimitSL", o.limitSL, "InvOrderType", 1, "OpenRate", o.openRate, "CurrentRate", market.rate(o.symbol),
                    "IdOffer", o.offer, "CreateTime", Json.date(o.createTime * 1000), "TakeProfitPrice", o.tpPrice, "StopLossPrice", o.slPrice));
        }
        return Json.o("UID", a.ordUid, "Orders", list);
    }

    // ---- trading

    /** Checks shared by positions and orders; returns the offer id. */
    private int check(Account a, String symbol, BigDecimal sum, BigDecimal mult, BigDecimal idOffer, String direction) throws Refused {
        JsonObject spec = symbol == null ? null : market.symbols.get(symbol);
        if (spec == null || !("growth".equals(direction) || "reduction".equals(direction))) {
            throw new Refused(6067);
        }
        JsonObject offer = market.offer(symbol);
        if (idOffer != null && idOffer.signum() != 0 && idOffer.intValue() != offer.get("Id").getAsInt()) {
            throw new Refused(6067);
        }
        if (sum == null || sum.compareTo(offer.get("MinAmount").getAsBigDecimal()) < 0) {
            throw new Refused(6050);
        }
        boolean allowed = false;
        for (JsonElement m : spec.getAsJsonArray("mult")) {
            allowed |= mult != null && m.getAsBigDecimal().compareTo(mult) == 0;
        }
        if (!allowed) {
            throw new Refused(6051);
        }
        if (sum.compareTo(free(a)) > 0) {
            throw new Refused(6003);
        }
        return offer.get("Id").getAsInt();
    }

    /**
     * Take profit and stop loss: amounts at least the minimal share of the sum, the loss not over
     * the sum, prices on their side of the rate.
     */
    private static void checkLimits(boolean growth, BigDecimal rate, BigDecimal sum, BigDecimal tp, BigDecimal sl, BigDecimal tpPrice, BigDecimal slPrice) throws Refused {
        int side = growth ? 1 : -1;
        BigDecimal min = sum.multiply(MIN_LIMIT_COEF);
        if (tp != null && tp.compareTo(min) < 0 || sl != null && (sl.compareTo(min) < 0 || sl.compareTo(sum) > 0)
                || set(tpPrice) && tpPrice.compareTo(rate) * side <= 0 || set(slPrice) && slPrice.compareTo(rate) * side >= 0) {
            throw new Refused(6066);
        }
    }

    private static boolean set(BigDecimal v) {
        return v != null && v.signum() != 0;
    }

    private static BigDecimal dec(JsonObject r, String key) {
        BigDecimal v = Json.num(r, key);
        return v == null || v.signum() == 0 ? null : v;
    }

    synchronized JsonObject openPosition(Account a, JsonObject r) throws Refused {
        String symbol = Json.str(r, "Symbol");
        BigDecimal sum = Json.num(r, "SummInv");
        BigDecimal mult = Json.num(r, "Mult");
        check(a, symbol, sum, mult, Json.num(r, "IdOffer"), Json.str(r, "Direction"));
        boolean growth = "growth".equals(Json.str(r, "Direction"));
        BigDecimal rate = market.rate(symbol);
        checkLimits(growth, rate, sum, dec(r, "LimitTP"), dec(r, "LimitSL"), dec(r, "TakeProfitPrice"), dec(r, "StopLossPrice"));
        Pos p = newPos(a, nextId++, symbol, growth, sum, mult, Market.now(), "Position opened");
        p.limitTP = dec(r, "LimitTP");
        p.limitSL = dec(r, "LimitSL");
        p.tpPrice = dec(r, "TakeProfitPrice");
        p.slPrice = dec(r, "StopLossPrice");
        p.prolongation = Json.bool(r, "IsProlongation");
        a.positions.add(p);
        changed(a, true, true, false);
        return Json.o("InvPositionId", p.id);
    }

    synchronized JsonObject addOrder(Account a, JsonObject r) throws Refused {
        Ord o = new Ord();
        o.symbol = Json.str(r, "Symbol");
        o.sum = Json.num(r, "SummInv");
        o.mult = Json.num(r, "Mult");
        o.offer = check(a, o.symbol, o.sum, o.mult, Json.num(r, "IdOffer"), Json.str(r, "Direction"));
        o.growth = "growth".equals(Json.str(r, "Direction"));
        o.openRate = dec(r, "OpenRate");
        if (o.openRate == null || o.openRate.signum() < 0) {
            throw new Refused(6066);
        }
        o.openRate = o.openRate.setScale(market.digits(o.symbol), RoundingMode.HALF_UP);
        o.limitTP = dec(r, "LimitTP");
        o.limitSL = dec(r, "LimitSL");
        o.tpPrice = dec(r, "TakeProfitPrice");
        o.slPrice = dec(r, "StopLossPrice");
        checkLimits(o.growth, o.openRate, o.sum, o.limitTP, o.limitSL, o.tpPrice, o.slPrice);
        o.prolongation = Json.bool(r, "IsProlongation");
        o.id = nextId++;
        o.createTime = Market.now();
        o.above = o.openRate.compareTo(market.rate(o.symbol)) > 0;
        a.orders.add(o);
        changed(a, true, false, true);
        return Json.o("InvOrderId", o.id);
    }

    private Pos position(Account a, Integer id) throws Refused {
        for (Pos p : a.positions) {
            if (id != null && p.id == id) {
                return p;
            }
        }
        throw new Refused(6059);
    }

    synchronized JsonObject closePosition(Account a, Integer id) throws Refused {
        Pos p = position(a, id);
        close(a, p, "Closed");
        // the money the position gives back: its sum and its result
        return Json.o("CloseRate", p.closeRate, "ResultInvest", p.sum.add(p.result), "ResultFee", p.commission);
    }

    private void close(Account a, Pos p, String reason) {
        p.closeTime = Market.now();
        p.closeRate = market.rate(p.symbol);
        p.result = roundPl(pl(p, p.closeRate));
        a.positions.remove(p);
        a.deposit = a.deposit.add(p.result);
        recordClose(a, p, reason);
        changed(a, true, true, false);
    }

    private void recordClose(Account a, Pos p, String reason) {
        p.closed = true;
        p.ops.add(op(p.closeTime, "Position closed: " + reason, p.closeRate, p));
        a.history.put(p.id, p);
        JsonObject spec = market.symbols.get(p.symbol);
        a.closedInvests.add(Json.o("Id", p.id, "CloseTime", Json.date(p.closeTime * 1000), "Symbol", p.symbol, "Direction", p.growth ? "growth" : "reduction",
                "Mult", p.mult, "Precision", market.digits(p.symbol), "Alias", Json.str(spec, "alias"), "Type", market.isManager(p.symbol) ? "manager" : Json.str(spec, "type"),
                "StartInv", p.sum, "EquityInv", p.sum.add(p.result), "StartTime", Json.date(p.openTime * 1000), "StartRate", p.openRate,
                "Ticket", "T" + p.id, "CloseRate", p.closeRate, "InvestId", p.id));
        flow(a, p.result, "Result of " + p.symbol + " position T" + p.id, p.closeTime);
    }

    synchronized void removeOrder(Account a, Integer id) throws Refused {
        for (Ord o : a.orders) {
            if (id != null && o.id == id) {
                a.orders.remove(o);
                recordOrder(a, o, "Removed");
                changed(a, true, false, true);
                return;
            }
        }
        throw new Refused(6061);
    }

    private void recordOrder(Account a, Ord o, String reason) {
        JsonObject spec = market.symbols.get(o.symbol);
        a.closedOrders.add(Json.o("Id", o.id, "CloseTime", Json.date(Market.now() * 1000), "Symbol", o.symbol, "Direction", o.growth ? "growth" : "reduction",
                "Mult", o.mult, "Precision", market.digits(o.symbol), "Alias", Json.str(spec, "alias"), "Type", market.isManager(o.symbol) ? "manager" : Json.str(spec, "type"),
                "CreateTime", Json.date(o.createTime * 1000), "CloseReason", reason, "InvOrderType", "OpenRate", "OpenRate", o.openRate,
                "LimitSL", o.limitSL, "LimitTP", o.limitTP, "OrderId", o.id, "SummInv", o.sum));
    }

    synchronized void setLimits(Account a, JsonObject r) throws Refused {
        Pos p = position(a, r.has("InvPositionId") ? r.get("InvPositionId").getAsInt() : null);
        checkLimits(p.growth, market.rate(p.symbol), p.sum, dec(r, "LimitTP"), dec(r, "LimitSL"), dec(r, "TakeProfitPrice"), dec(r, "StopLossPrice"));
        p.limitTP = dec(r, "LimitTP");
        p.limitSL = dec(r, "LimitSL");
        p.tpPrice = dec(r, "TakeProfitPrice");
        p.slPrice = dec(r, "StopLossPrice");
        p.ops.add(op(Market.now(), "Limits changed", market.rate(p.symbol), p));
        changed(a, false, true, false);
    }

    synchronized void setFlag(Account a, JsonObject r, boolean prolongation) throws Refused {
        Pos p = position(a, r.has("InvPositionId") ? r.get("InvPositionId").getAsInt() : null);
        if (prolongation == market.isManager(p.symbol)) {
            throw new Refused(4000);
        }
        if (prolongation) {
            p.prolongation = Json.bool(r, "IsProlongation");
        } else {
            p.closeAfterRepayment = Json.bool(r, "IsCloseAfterRepayment");
        }
        p.ops.add(op(Market.now(), (prolongation ? "Prolongation " : "Close after repayment ") + ((prolongation ? p.prolongation : p.closeAfterRepayment) ? "on" : "off"),
                market.rate(p.symbol), p));
        // The positions carry the new flag from the next pass but one of the ticker, after the
        // answer: the app tells what the change was from the position's flag as it last had it.
        a.flagTicks = 2;
    }

    /**
     * One pass of the ticker: orders whose rate the quote reached become positions (or are cancelled
     * when the funds no longer cover them); positions reaching a limit, or holding nothing more, close.
     */
    synchronized void tick() {
        for (Client c : clients) {
            for (Account a : c.accounts) {
                if (a.flagTicks > 0 && --a.flagTicks == 0) {
                    changed(a, false, true, false);
                }
                for (Ord o : new ArrayList<>(a.orders)) {
                    BigDecimal rate = market.rate(o.symbol);
                    if (rate.compareTo(o.openRate) * (o.above ? 1 : -1) >= 0) {
                        a.orders.remove(o);
                        if (o.sum.compareTo(free(a)) > 0) {
                            recordOrder(a, o, "Cancelled");
                        } else {
                            recordOrder(a, o, "Executed");
                            Pos p = newPos(a, o.id, o.symbol, o.growth, o.sum, o.mult, Market.now(), "Order executed");
                            p.limitTP = o.limitTP;
                            p.limitSL = o.limitSL;
                            p.tpPrice = o.tpPrice;
                            p.slPrice = o.slPrice;
                            p.prolongation = o.prolongation;
                            a.positions.add(p);
                        }
                        changed(a, true, true, true);
                    }
                }
                for (Pos p : new ArrayList<>(a.positions)) {
                    BigDecimal rate = market.rate(p.symbol);
                    BigDecimal pl = pl(p, rate);
                    int side = p.growth ? 1 : -1;
                    if (p.limitTP != null && pl.compareTo(p.limitTP) >= 0 || set(p.tpPrice) && rate.compareTo(p.tpPrice) * side >= 0) {
                        close(a, p, "Take profit");
                    } else if (p.limitSL != null && pl.compareTo(p.limitSL.negate()) <= 0 || set(p.slPrice) && rate.compareTo(p.slPrice) * side <= 0) {
                        close(a, p, "Stop loss");
                    } else if (pl.compareTo(p.sum.negate()) <= 0) {
                        close(a, p, "Stop out");
                    }
                }
            }
        }
    }

    // ---- reports

    private JsonObject op(long time, String text, BigDecimal rate, Pos p) {
        JsonArray items = new JsonArray();
        items.add(Json.o("Style", "header", "Text", text));
        items.add(Json.o("Style", "info", "Text", p.symbol, "Quote", rate, "Mult", p.mult,
                "Lot", BigDecimal.valueOf(lot(p)).setScale(4, RoundingMode.HALF_UP), "Balance", p.sum));
        return Json.o("DateTime", Json.date(time * 1000), "InfoItems", items);
    }

    private static List<JsonObject> since(List<JsonObject> items, String key, String start) {
        Long from = Json.millis(start);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : items) {
            Long t = Json.millis(Json.str(j, key));
            if (from == null || t != null && t >= from) {
                out.add(j);
            }
        }
        return out;
    }

    synchronized JsonObject closedReport(Account a, String start, String result) {
        List<JsonObject> invests = new ArrayList<>();
        for (JsonObject j : since(a.closedInvests, "CloseTime", start)) {
            int sign = j.get("EquityInv").getAsBigDecimal().compareTo(j.get("StartInv").getAsBigDecimal());
            if (!"profit".equalsIgnoreCase(result) && !"loss".equalsIgnoreCase(result) || "profit".equalsIgnoreCase(result) == sign > 0) {
                invests.add(j);
            }
        }
        return Json.o("Date", Json.date(System.currentTimeMillis()), "Orders", Json.a(since(a.closedOrders, "CloseTime", start)), "Invests", Json.a(invests));
    }

    synchronized JsonObject flowReport(Account a, String start) {
        return Json.o("Items", Json.a(since(a.flow, "Date", start)));
    }

    synchronized JsonObject fullReport(Account a, Integer id) throws Refused {
        Pos p = id == null ? null : a.history.get(id);
        if (p == null) {
            throw new Refused(6059);
        }
        JsonObject spec = market.symbols.get(p.symbol);
        BigDecimal rate = p.closed ? p.closeRate : market.rate(p.symbol);
        BigDecimal pl = p.closed ? p.result : roundPl(pl(p, rate));
        BigDecimal margin = margin(a);
        boolean manager = market.isManager(p.symbol);
        JsonObject offer = market.offer(p.symbol);
        return Json.o("Mult", p.mult, "Direction", p.growth ? "growth" : "reduction", "Offer", offer, "Symbol", p.symbol, "Alias", Json.str(spec, "alias"),
                "InstrumentType", manager ? "manager" : Json.str(spec, "type"), "Age", (int) ((Market.now() - p.openTime) / 86400),
                "StartTime", Json.date(p.openTime * 1000), "OpenRate", p.openRate, "StartRate", p.openRate, "OpenCommission", p.commission,
                "Inv", p.sum, "SwapCosts", 0, "DividendCosts", 0,
                "PortfolioPercent", p.closed || margin.signum() == 0 ? 0 : Market.round(p.sum.doubleValue() / margin.doubleValue() * 100, 2),
                "Ticket", "T" + p.id, "MaxPrice", p.openRate, "IsCloseAfterRepayment", p.closeAfterRepayment, "ManagerGVFeePaid", 0,
                "ManagerGVFee", manager ? offer.get("FeeGV") : null, "ManagerCFFee", manager ? offer.get("FeeCF") : null,
                "TradingInstrumentType", manager ? null : Json.str(spec, "tradingType"), "OpenCommissionTotal", p.commission, "SwapCostsTotal", 0,
                "IsProlongation", p.prolongation, "InvestId", p.id, "TakeProfitPrice", p.tpPrice, "StopLossPrice", p.slPrice, "isCloseInvest", p.closed,
                "EquityInv", p.sum.add(pl), "EquityInvD", p.sum.add(pl), "InvestPL", pl,
                "InvestPLPercent", pl.multiply(BigDecimal.valueOf(100)).divide(p.sum, 2, RoundingMode.HALF_UP),
                "LimitTP", p.limitTP, "LimitSL", p.limitSL, "StartInv", p.sum);
    }

    synchronized JsonObject operationReport(Account a, Integer id) throws Refused {
        Pos p = id == null ? null : a.history.get(id);
        if (p == null) {
            throw new Refused(6059);
        }
        return Json.o("Summary", p.ops.get(p.ops.size() - 1), "Ticket", "T" + p.id, "InvestId", p.id, "Operations", Json.a(p.ops), "isCloseInvest", p.closed);
    }

    // ---- terminal figures from all accounts

    /** Shares of the sums invested up and down in a symbol over all open positions. */
    synchronized JsonObject tradingStat(String symbol) {
        double up = 0;
        double down = 0;
        for (Client c : clients) {
            for (Account a : c.accounts) {
                for (Pos p : a.positions) {
                    if (p.symbol.equals(symbol)) {
                        up += p.growth ? p.sum.doubleValue() : 0;
                        down += p.growth ? 0 : p.sum.doubleValue();
                    }
                }
            }
        }
        int buy = up + down == 0 ? 50 : (int) Math.round(up / (up + down) * 100);
        return Json.o("Symbol", symbol, "BuyPercent", buy, "SellPercent", 100 - buy);
    }

    /** A manager's capital: its own money (data file) and the positions of all accounts on it. */
    synchronized JsonObject managerStat(String symbol) {
        JsonObject spec = market.symbols.get(symbol);
        BigDecimal self = spec.get("selfMoney").getAsBigDecimal();
        BigDecimal other = BigDecimal.ZERO;
        BigDecimal pl = BigDecimal.ZERO;
        int count = 0;
        Set<Long> investors = new HashSet<>();
        for (Client c : clients) {
            for (Account a : c.accounts) {
                for (Pos p : a.positions) {
                    if (p.symbol.equals(symbol)) {
                        other = other.add(p.sum);
                        pl = pl.add(roundPl(pl(p, market.rate(symbol))));
                        count++;
                        investors.add(a.id);
                    }
                }
            }
        }
        BigDecimal deposit = self.add(other);
        BigDecimal selfPl = roundPl(self.multiply(BigDecimal.valueOf(market.change(symbol, Market.now(), 30 * 86400) / 100)));
        BigDecimal equity = deposit.add(pl).add(selfPl);
        return Json.o("Symbol", symbol, "SelfMoney", self, "OtherMoney", other, "Deposit", deposit, "PlAll", pl.add(selfPl), "Equity", equity,
                "Margin", deposit.multiply(new BigDecimal("0.1")), "Mreq", deposit.multiply(new BigDecimal("0.05")),
                "CountSelfInvests", spec.get("selfInvests").getAsInt(), "CountOtherInvests", count, "CountUniqueInvesters", investors.size());
    }

    // ---- marketing data layer

    synchronized JsonObject dataLayer(Account a) {
        Client c = a.client;
        List<String> ids = new ArrayList<>();
        List<String> types = new ArrayList<>();
        List<String> balances = new ArrayList<>();
        List<String> deposited = new ArrayList<>();
        for (Account x : c.accounts) {
            ids.add(String.valueOf(x.id));
            // the app tells the accounts apart by the names of its AccountType
            types.add(x.real ? "Real" : "Demo");
            balances.add(x.deposit.toPlainString());
            deposited.add(x.real && x.deposit.signum() > 0 ? "1" : "0");
        }
        if (c.account(true) == null) {
            // after a demo account the app reads the real one's slot: id 0 stands for none
            ids.add("0");
            types.add("Real");
            balances.add("0");
            deposited.add("0");
        }
        List<String> active = new ArrayList<>();
        for (Pos p : a.positions) {
            active.add(p.symbol);
        }
        return Json.o("customer_profile", Json.o("customer_profile_id", String.valueOf(c.id), "customer_profile_email", c.email,
                        "customer_profile_phone", c.phone, "customer_profile_fname", c.firstName, "customer_profile_lname", c.lastName,
                        "customer_profile_country", c.countryIso3, "customer_profile_city", c.city, "customer_profile_is_logged", "true"),
                "customer_accounts", Json.o("customer_accounts_list", ids, "customer_accounts_id", ids, "customer_accounts_type", types,
                        "customer_accounts_balance_available", balances, "customer_accounts_is_deposit", deposited),
                "customer_cur_account", Json.o("customer_cur_account_id", String.valueOf(a.id), "customer_cur_account_type", a.real ? "Real" : "Demo",
                        "customer_cur_account_balance_available", free(a).toPlainString(), "customer_cur_account_balance_invested", margin(a).toPlainString(),
                        "customer_cur_account_investments_active_list", active, "customer_cur_account_count_of_deals", String.valueOf(a.positions.size()),
                        "customer_cur_account_count_of_deals_close", String.valueOf(a.closedInvests.size())));
    }
}
