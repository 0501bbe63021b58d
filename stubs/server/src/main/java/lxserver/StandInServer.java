/*
 * Runs one HTTP server on the loopback address. An accept loop hands each connection to a cached
 * thread pool, and serve reads one request into a Call. route then picks a handler by path prefix,
 * and the Reply goes back with Connection: close, so each connection carries one exchange. Market,
 * Broker, Dictionaries and Bank are built once from data.json and shared by every worker thread,
 * and a scheduled task calls broker.tick every second. A handler's exception becomes a 500
 * carrying its text, and a null reply becomes a 404.
 */
package lxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in for the broker's servers (stubs/server): one local HTTP server that answers what the
 * app asks of the trading server (paths under /real and /demo), the terminal server (/terminal), the
 * bank server (/fxbank, with its payment page) and the marketing data layer (/DataLayer), from the
 * data file data.json and the state it keeps in memory. Start: {@code main [port]} (default 8090,
 * on 127.0.0.1).
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 8090;

    private static final Map<Integer, String> REASONS = new LinkedHashMap<>();

    static {
        REASONS.put(200, "OK");
        REASONS.put(303, "See Other");
        REASONS.put(400, "Bad Request");
        REASONS.put(401, "Unauthorized");
        REASONS.put(404, "Not Found");
        REASONS.put(500, "Internal Server Error");
    }

    /** An answer: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body == null ? null : body.getBytes(Json.UTF8);
        }

        static Reply json(JsonElement body) {
            return new Reply(200, "application/json; charset=utf-8", body.toString());
        }

        static Reply status(int status) {
            return new Reply(status, "text/plain; charset=utf-8", status == 401 ? "Unauthorized" : "Not found");
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A request as the handlers see it. */
    static final class Call {
        String method, path, query;
        JsonObject body;
        String rawBody;
        Map<String, String> headers = new LinkedHashMap<>();

        String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        /** A parameter of the query or of a form body. */
        String param(String name) {
            for (String source : new String[]{query, rawBody}) {
                if (source == null) {
                    continue;
                }
                for (String pair : source.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                        return decode(pair.substring(eq + 1));
                    }
                }
            }
            return null;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }

    public final JsonObject data;
    public final int port;
    final Market market;
    final Broker broker;
    final Dictionaries dictionaries;
    final Bank bank;
    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, AtomicInteger> served = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.port = socket.getLocalPort();
        data = loadData();
        String base = "http://127.0.0.1:" + this.port;
        market = new Market(data);
        broker = new Broker(data, market);
        dictionaries = new Dictionaries(data, market, broker, base);
        bank = new Bank(data, broker, base);
    }

    /** Starts on the port (0 picks a free one) of 127.0.0.1. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.workers.execute(s::accept);
        s.ticker.scheduleWithFixedDelay(s.broker::tick, 1, 1, TimeUnit.SECONDS);
        return s;
    }

    public void stop() {
        ticker.shutdownNow();
        workers.shutdownNow();
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** How long the account-data poll holds an answer while nothing changes. */
    public void setPollMillis(long millis) {
        broker.pollMillis = millis;
    }

    /** How many requests have come for paths that match the pattern. */
    public int served(String pathPattern) {
        int n = 0;
        for (Map.Entry<String, AtomicInteger> e : served.entrySet()) {
            n += e.getKey().matches(pathPattern) ? e.getValue().get() : 0;
        }
        return n;
    }

    /** Drops every session, as a restart of the servers does: a request of a session is then refused as unauthorized. */
    public void endSessions() {
        synchronized (broker) {
            broker.suids.clear();
            broker.fxSessions.clear();
        }
    }

    /** The code the bank last "sent by SMS" to a phone number. */
    public String lastSmsCode(String phone) {
        return bank.lastCode(phone);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in for the broker's servers on http://127.0.0.1:" + s.port
                + " (logins: demo@lx.example / demo123, trader@lx.example / trader123)");
    }

    static JsonObject loadData() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/data.json")) {
            return Json.GSON.fromJson(new InputStreamReader(in, Json.UTF8), JsonObject.class);
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                workers.execute(() -> serve(connection));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /**
     * One HTTP/1.1 exchange per connection. The server writes its own header lines because the app
     * matches the session header's name with its case ("X-Fx-Session-Id").
     */
    private void serve(Socket connection) {
        try (Socket s = connection) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            if (line.length < 2) {
                return;
            }
            Call call = new Call();
            call.method = line[0];
            URI uri = new URI(line[1]);
            call.path = uri.getPath();
            // The path is counted before the headers and body are read, so a request that later
            // fails or is refused still adds to served.
            served.computeIfAbsent(call.path, k -> new AtomicInteger()).incrementAndGet();
            call.query = uri.getRawQuery();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                call.headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(call.header("Transfer-Encoding"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).trim(), 16)) > 0; readLine(in)) {
                    out.write(read(in, n));
                }
                readLine(in);
                body = out.toByteArray();
            } else {
                body = read(in, call.header("Content-Length") == null ? 0 : Integer.parseInt(call.header("Content-Length")));
            }
            call.rawBody = new String(body, Json.UTF8);
            String type = call.header("Content-Type");
            call.body = type != null && type.contains("json") ? Json.parse(call.rawBody) : new JsonObject();
            Reply reply;
            try {
                reply = route(call);
            } catch (Exception e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
            }
            if (reply == null) {
                reply = Reply.status(404);
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(' ').append(REASONS.get(reply.status)).append("\r\n");
            reply.headers.put("Content-Type", reply.type);
            reply.headers.put("Content-Length", String.valueOf(reply.body == null ? 0 : reply.body.length));
            reply.headers.put("Connection", "close");
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            OutputStream out = s.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(Json.UTF8));
            if (reply.body != null && !"HEAD".equals(call.method)) {
                out.write(reply.body);
            }
            out.flush();
        } catch (Exception e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                break;
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static byte[] read(InputStream in, int length) throws IOException {
        byte[] b = new byte[length];
        for (int off = 0, n; off < length; off += n) {
            if ((n = in.read(b, off, length - off)) < 0) {
                throw new IOException("body cut short");
            }
        }
        return b;
    }

    private Reply route(Call c) throws Exception {
        String p = c.path;
        if (p.startsWith("/real/") || p.startsWith("/demo/")) {
            return trading(c, p.substring(6));
        }
        if (p.startsWith("/terminal/")) {
            JsonObject answer = dictionaries.answer(p.substring(10));
            return answer == null ? null : Reply.json(answer);
        }
        if (p.startsWith("/fxbank/") || p.startsWith("/pages/")) {
            return bank.answer(c);
        }
        if (p.startsWith("/DataLayer/Get")) {
            // the app sends "?suid=..." as part of the path, where it arrives encoded
            String suid = c.param("suid");
            int at = p.indexOf("suid=");
            // A suid from the query or form body wins. Otherwise the text after the first "suid="
            // in the decoded path is used, so a path that arrives as /DataLayer/Get%3Fsuid=abc
            // decodes to /DataLayer/Get?suid=abc and gives abc.
            Broker.Account a = broker.bySuid(suid != null ? suid : at < 0 ? null : p.substring(at + 5));
            return a == null ? Reply.status(401) : Reply.json(broker.dataLayer(a));
        }
        return null;
    }

    /** The trading server: login, account data, quotes, trading and reports of the session's account. */
    private Reply trading(Call c, String path) throws Exception {
        if (path.equals("LibertExLogin")) {
            return login(c);
        }
        if (path.startsWith("quotes/")) {
            return quotes(c, path);
        }
        // Each trading path other than login and quotes needs a known session id in the JSON
        // body's SUID field; without one the answer is a bare 401.
        Broker.Account a = broker.bySuid(Json.str(c.body, "SUID"));
        if (a == null) {
            return Reply.status(401);
        }
        JsonObject r = c.body;
        try {
            switch (path) {
                case "GetAccountData":
                    return ok(broker.profile(a, integer(r, "AccInfoUID"), integer(r, "InvPosListUID"), integer(r, "InvOrderListUID")));
                case "Logout":
                    synchronized (broker) {
                        broker.suids.remove(Json.str(r, "SUID"));
                    }
                    return ok(true);
                case "OpenInvestPosition":
                    return ok(broker.openPosition(a, r));
                case "AddInvestOrder":
                    return ok(broker.addOrder(a, r));
                case "CloseInvestPosition":
                    return ok(broker.closePosition(a, integer(r, "InvPositionId")));
                case "RemoveInvestOrder":
                    broker.removeOrder(a, integer(r, "OrderId"));
                    return ok(true);
                case "SetLimitInvestPosition":
                    broker.setLimits(a, r);
                    return ok(true);
                case "SetProlongation":
                    broker.setFlag(a, r, true);
                    return ok(true);
                case "SetCloseInvestAfterRepayment":
                    broker.setFlag(a, r, false);
                    return ok(true);
                case "GetOfferById":
                    return ok(offers(r));
                case "Report/GetReportCloseInvest":
                    return ok(broker.closedReport(a, Json.str(r, "StartCloseDate"), Json.str(r, "ResultInvest")));
                case "Report/GetReportFlowInvest":
                    return ok(broker.flowReport(a, Json.str(r, "StartDate")));
                case "Report/GetFullReportInvest":
                    return ok(broker.fullReport(a, integer(r, "InvPositionId")));
                case "Report/GetInvestOperationServerReport":
                    return ok(broker.operationReport(a, integer(r, "InvPositionId")));
                default:
                    return null;
            }
        } catch (Broker.Refused e) {
            String text = Json.str(data.getAsJsonObject("messages"), String.valueOf(e.code));
            return Reply.json(Json.o("Error", Json.o("Message", text, "Code", e.code)));
        }
    }

    private static Integer integer(JsonObject o, String key) {
        java.math.BigDecimal v = Json.num(o, key);
        return v == null ? null : v.intValue();
    }

    private static Reply ok(Object result) {
        return Reply.json(Json.o("Result", result));
    }

    /**
     * Checks the login cipher against the stored password: the answer carries the client id and
     * the account's session, or the errors form for an unknown login or a wrong password.
     */
    private Reply login(Call c) {
        if (!bank.authorized(c, "basic")) {
            return Reply.status(401);
        }
        String login = c.param("login");
        Broker.Account a = login == null ? null : broker.byLogin(login.trim());
        if (a == null || !Broker.cipherMatches(login.trim(), a.client.password, c.param("passwordHash"))) {
            JsonArray errors = new JsonArray();
            errors.add(Json.o("name", a == null ? "login" : "password", "errorMsg", Json.str(data.getAsJsonObject("bank"), "wrongLogin")));
            return Reply.json(Json.o("errors", Json.o("error", errors)));
        }
        return Reply.json(Json.o("clientId", a.client.id, "account", Json.o("suid", broker.newSuid(a), "type", a.real ? 2 : 1)))
                .header("X-Fx-Session-Id", broker.newFxSession(a.client));
    }

    /** Current quotes (POST with the symbols, GET with symbols and the symbols to give tick history) and history candles. */
    private Reply quotes(Call c, String path) {
        if (path.equals("quotes/CurrentQuotes")) {
            List<String> symbols = new ArrayList<>();
            List<String> history = new ArrayList<>();
            if ("GET".equals(c.method)) {
                Collections.addAll(symbols, String.valueOf(c.param("symbols")).split(","));
                Collections.addAll(history, String.valueOf(c.param("history")).split(","));
            } else if (c.body.has("Symbols") && c.body.get("Symbols").isJsonArray()) {
                for (JsonElement e : c.body.getAsJsonArray("Symbols")) {
                    symbols.add(e.getAsString());
                }
            }
            return ok(market.quotes(symbols, history, broker));
        }
        if (path.equals("quotes/HistoryQuotes")) {
            String symbol = Json.str(c.body, "Symbol");
            if (symbol == null || !market.symbols.containsKey(symbol)) {
                return Reply.json(Json.o("Error", Json.o("Message", Json.str(data.getAsJsonObject("messages"), "6043"), "Code", 6043)));
            }
            Integer count = integer(c.body, "Count");
            Long from = Json.millis(Json.str(c.body, "From"));
            Long to = Json.millis(Json.str(c.body, "To"));
            // Count falls back to 200 when it is missing or not positive and is capped at 1000.
            // From and To are read as local date text and passed on in seconds.
            JsonArray rates = market.candles(symbol, Json.str(c.body, "Interval"), count == null || count <= 0 ? 200 : Math.min(count, 1000),
                    from == null ? null : from / 1000, to == null ? null : to / 1000);
            return ok(Json.o("CreatedDate", Json.date(System.currentTimeMillis()), "RateHistory", rates, "MarginEquityHistory", new JsonArray(),
                    "BalanceHistory", new JsonArray(), "ExpirationHistory", new JsonArray()));
        }
        return null;
    }

    private JsonObject offers(JsonObject r) {
        JsonArray list = new JsonArray();
        JsonArray ids = r.has("Offers") && r.get("Offers").isJsonArray() ? r.getAsJsonArray("Offers") : new JsonArray();
        for (String symbol : market.symbols.keySet()) {
            JsonObject offer = market.offer(symbol);
            for (JsonElement id : ids) {
                if (id.getAsInt() == offer.get("Id").getAsInt()) {
                    list.add(offer);
                }
            }
        }
        return Json.o("Offers", list);
    }
}
