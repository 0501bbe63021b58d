/*
 * Serves the bank's JSON calls and HTML pages from answer, which routes by path: /pages/ names go
 * to page, pay/ tokens go to paymentPage, and the rest are calls guarded first by a basic
 * credential chosen by path prefix and then, for all but three of them, by a client session.
 * Clients and accounts live in Broker, while this class keeps two maps of its own, the pending SMS
 * codes and the payments, read and changed only while holding the broker's monitor. A phone is
 * confirmed in two calls: one sends a code and returns a request id, then validateProfile takes
 * that id and the code. A payment also takes two steps: makePayment (or the deposit page) computes
 * the figures and stores a Payment under a token, and a POST to that token's page credits it.
 */
package lxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import lxserver.Broker.Account;
import lxserver.Broker.Client;
import lxserver.StandInServer.Call;
import lxserver.StandInServer.Reply;

/**
 * Part of the stand-in for the broker's servers (stubs/server): the bank server (/fxbank). Client
 * registration with its form checks, the client's accounts and sessions, the profile with phone
 * confirmation by an SMS code (the code is printed to the console, as no SMS is sent), the
 * engagement bonus, payments with fee and bonus by the data file's rules and the payment page this
 * server serves; plus the web pages the customize links open (/pages).
 */
final class Bank {

    /** A code sent by "SMS" and what confirming it does. */
    private static final class Sms {
        /**
         * The client whose phone a confirmation sets; phone is kept trimmed, and code is four
         * digits with leading zeros.
         */
        Client client;
        String phone, code;
    }

    /** A payment waiting on its page. */
    private static final class Payment {
        /**
         * The account credited when the page's form is posted; charged is the sum plus fee minus
         * compensation in the method's currency, credit and bonus are in USD, and done limits the
         * credit to one time.
         */
        Account account;
        BigDecimal credit, bonus, charged;
        String currency;
        boolean done;
    }

    /**
     * The whole data file; texts is its "bank" object, from which error messages are looked up by
     * key.
     */
    private final JsonObject data;
    private final JsonObject texts;
    private final Broker broker;
    /**
     * The server's own address, put in front of payment page links and returned as startUrl at
     * registration.
     */
    private final String base;
    /** In the order the codes were sent, so that the last one sent to a number is found. */
    private final Map<String, Sms> sms = new LinkedHashMap<>();
    /**
     * Keyed by the token in the page address; an entry stays after payment, so reloading the page
     * shows the completed state.
     */
    private final Map<String, Payment> payments = new HashMap<>();
    /**
     * Source of the SMS codes, the request ids and the payment tokens.
     */
    private final SecureRandom random = new SecureRandom();

    Bank(JsonObject data, Broker broker, String base) {
        this.data = data;
        this.texts = data.getAsJsonObject("bank");
        this.broker = broker;
        this.base = base;
    }

    /** Whether the request carries the basic authorization named (a field of the data file's "auth"). */
    boolean authorized(Call c, String name) {
        // The expected header is "Basic " followed by the Base64 of the configured string's UTF-8
        // bytes, and it must match exactly.
        String pair = Json.str(data.getAsJsonObject("auth"), name);
        return ("Basic " + Base64.getEncoder().encodeToString(pair.getBytes(Json.UTF8))).equals(c.header("Authorization"));
    }

    Reply answer(Call c) {
        String p = c.path;
        // Pages are matched before any prefix is stripped; "/pages/" is seven characters, so
        // "/pages/forgot" gives the name "forgot".
        if (p.startsWith("/pages/")) {
            return page(c, p.substring(7));
        }
        // Drops the eight-character "/fxbank/" prefix, the same prefix that payment links are
        // built with.
        p = p.substring(8);
        // Payment pages need neither basic authorization nor a session: the random token in the
        // address is what finds the payment.
        if (p.startsWith("pay/")) {
            return paymentPage(c, p.substring(4));
        }
        // Order matters: "public_api/v3/" must be tested before "public_api/", or v3 calls would
        // be checked against the other credential.
        String auth = p.startsWith("public_api/v3/") ? "fxb_basic_v3" : p.startsWith("public_api/") ? "fxb_basic_api"
                : p.startsWith("profile_api/") ? "fxb_basic_profile" : p.startsWith("payment_api/") ? "fxb_basic_payment"
                : p.startsWith("terminal/") ? "fxb_basic_terminal" : p.startsWith("reg/") ? "fxb_basic_reg" : null;
        // A path under none of these prefixes gets null rather than a reply.
        if (auth == null) {
            return null;
        }
        if (!authorized(c, auth)) {
            return Reply.status(401);
        }
        // These three calls need only the basic authorization and no logged-in client;
        // registration must be among them because it creates the session.
        switch (p) {
            case "public_api/v3/getGeoIpData":
                JsonObject geo = data.getAsJsonObject("geo");
                return Reply.json(Json.o("countryIso3", geo.get("countryIso3"), "city", geo.get("city"), "responseInfo", Json.o("id", "1", "resultCode", "ok")));
            case "reg/registerClient":
                return register(c.body);
            case "terminal/pay_plugin_settings":
                JsonArray methods = new JsonArray();
                for (JsonElement m : data.getAsJsonObject("payments").getAsJsonArray("methods")) {
                    JsonObject o = m.getAsJsonObject();
                    methods.add(Json.o("Id", o.get("id"), "payPlugin", o.get("payPlugin"), "minAmount", o.get("minAmount"),
                            "maxAmount", o.get("maxAmount"), "currency", o.get("currency")));
                }
                return Reply.json(Json.o("paymentMethod", methods));
            default:
                break;
        }
        // Every call below needs a session made by newFxSession; an id that finds no client gives
        // 401.
        Client client = broker.byFxSession(c.header("X-Fx-Session-Id"));
        if (client == null) {
            return Reply.status(401);
        }
        // The same monitor guards register, lastCode, the payment page and the pages, so accounts,
        // clients and the sms and payment maps change under one lock.
        synchronized (broker) {
            switch (p) {
                case "public_api/refreshSession":
                    return new Reply(200, "text/plain", null);
                case "public_api/loginToLibertex":
                    Account real = client.account(true);
                    Account demo = client.account(false);
                    // A missing account is reported as id 0 with a null SUID; each call makes a
                    // fresh SUID for each account that exists.
                    return Reply.json(Json.o("realId", real == null ? 0 : real.id, "demoId", demo == null ? 0 : demo.id,
                            "realSUID", real == null ? null : broker.newSuid(real), "demoSUID", demo == null ? null : broker.newSuid(demo)));
                case "public_api/getAccountInfo":
                    // the app reads this answer as it reads the registration's, session header included
                    return accountInfo(client, c.param("accountId")).header("X-Fx-Session-Id", c.header("X-Fx-Session-Id"));
                case "public_api/createAccount":
                    // Refuses a second account of the same kind through this call, answering
                    // accountExists instead.
                    boolean isReal = Json.bool(Json.obj(c.body, "account"), "real");
                    if (client.account(isReal) != null) {
                        return Reply.json(Json.o("errors", errors("account", "accountExists")));
                    }
                    // An account created here is ready at once (readyAt is now), unlike the real
                    // account made at registration.
                    return Reply.json(Json.o("account", Json.o("id", broker.newAccount(client, isReal, Market.now()).id)));
                case "public_api/getProfile":
                case "profile_api/getProfile":
                    return Reply.json(Json.o("profile", profile(client)));
                case "public_api/updateProfile":
                case "profile_api/updateProfile":
                    return updateProfile(client, Json.obj(c.body, "profile"), Json.bool(c.body, "needConfirmPhone"));
                case "profile_api/getEngagementBonus":
                    String phone = Json.str(Json.obj(c.body, "profile"), "phone");
                    // The bonus is checked before the phone, so a client who already took it gets
                    // bonusTaken even with a malformed number; otherwise the code goes out, and
                    // its request id is returned for validateProfile.
                    if (client.engagementTaken) {
                        return Reply.json(Json.o("errorMessage", Json.str(texts, "bonusTaken")));
                    }
                    if (!validPhone(phone)) {
                        return Reply.json(Json.o("errorMessage", Json.str(texts, "phoneFormat")));
                    }
                    return Reply.json(Json.o("requestId", sendCode(client, phone)));
                case "profile_api/validateProfile":
                    return confirm(c.body);
                case "payment_api/calculatePaymentParameters":
                    return calculate(c.body);
                case "payment_api/makePayment":
                    return makePayment(client, c.body);
                default:
                    return null;
            }
        }
    }

    /**
     * A one-item error array; a key missing from texts is shown as the key itself, so
     * errors("account", "noAccount") gives the noAccount text, or "noAccount" when there is none.
     */
    private JsonArray errors(String name, String text) {
        JsonArray a = new JsonArray();
        a.add(Json.o("name", name, "errorMsg", Json.str(texts, text) == null ? text : Json.str(texts, text)));
        return a;
    }

    // ---- registration

    private static boolean validPhone(String phone) {
        // Spaces, parentheses and hyphens are removed first, then 10 to 15 digits with an optional
        // leading plus must remain: "+7 (912) 345-67-89" becomes "+79123456789", eleven digits,
        // and passes.
        return phone != null && phone.replaceAll("[\\s()-]", "").matches("\\+?\\d{10,15}");
    }

    private static boolean validEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The password of the form: Base64 of the cipher of e-mail and password under the registration key (sandbox or production). */
    private static String password(String email, String cipher) {
        byte[] bytes;
        try {
            // A null cipher decodes as empty input; malformed Base64 gives null, which register
            // reports as passwordCipher.
            bytes = Base64.getDecoder().decode(cipher == null ? "" : cipher);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // The keys are tried in turn, and the first decryption whose text begins with the e-mail
        // wins; a null result from Broker.aes counts as a key that did not fit.
        for (String key : new String[]{"TEST_ENCRYPTION_KEY_PLACEHOLDER", "PROD_ENCRYPTION_KEY_PLACEHOLDER"}) {
            byte[] plain = Broker.aes(Cipher.DECRYPT_MODE, bytes, key);
            String text = plain == null ? null : new String(plain, Json.UTF8);
            if (text != null && text.startsWith(email)) {
                String password = text.substring(email.length());
                // the app sends an empty password as the text "null"
                return password.equals("null") ? "" : password;
            }
        }
        return null;
    }

    /**
     * Checks the form (required fields, e-mail free and well formed, phone, password); refuses with
     * the validation constraints per field, or creates the client and the account it asks for. A
     * real account waits a few seconds in dealing before it is created.
     */
    private Reply register(JsonObject r) {
        JsonObject form = Json.obj(r, "client");
        boolean real = Json.bool(Json.obj(r, "account"), "real");
        // Trimmed before any check, and the password decryption uses the same trimmed value, so
        // the decrypted text must begin with the address without spaces.
        String email = Json.str(form, "email") == null ? "" : Json.str(form, "email").trim();
        JsonArray constraints = new JsonArray();
        // Decrypted outside the lock; the checks below run under it, so the e-mail-taken test and
        // newClient cannot interleave with another registration.
        String password = password(email, Json.str(form, "password"));
        synchronized (broker) {
            // Each field gets at most one error, the first that applies in this order: an empty
            // e-mail is "required", not "emailFormat".
            String emailError = email.isEmpty() ? "required" : !validEmail(email) ? "emailFormat" : broker.byEmail(email) != null ? "emailTaken" : null;
            // A null password means no key decrypted the cipher; under six characters is too
            // short, so "abc12" fails and "abc123" passes.
            String passwordError = password == null ? "passwordCipher" : password.isEmpty() ? "required" : password.length() < 6 ? "passwordShort" : null;
            String phone = Json.str(form, "phone");
            String phoneError = phone == null || phone.trim().isEmpty() ? "required" : !validPhone(phone) ? "phoneFormat" : null;
            List<String[]> checks = new ArrayList<>();
            checks.add(new String[]{"email", emailError});
            checks.add(new String[]{"password", passwordError});
            checks.add(new String[]{"phone", phoneError});
            if (real) {
                // the demo form asks for no names
                checks.add(new String[]{"firstName", blank(form, "firstName") ? "required" : null});
                checks.add(new String[]{"lastName", blank(form, "lastName") ? "required" : null});
                checks.add(new String[]{"birthDay", blank(form, "birthDay") ? "required" : null});
                checks.add(new String[]{"factCountryIso3", blank(form, "factCountryIso3") ? "required" : null});
                checks.add(new String[]{"factCity", blank(form, "factCity") ? "required" : null});
            }
            // Fields without an error are skipped; each error becomes a constraint named
            // "client.<field>" with code 1 and its text from texts.
            for (String[] check : checks) {
                if (check[1] != null) {
                    constraints.add(Json.o("code", 1, "errorMessage", Json.str(texts, check[1]), "parameterName", "client." + check[0]));
                }
            }
            // Any failed check refuses the whole form with status 400 before anything is created.
            if (constraints.size() > 0) {
                return new Reply(400, "application/json; charset=utf-8",
                        Json.o("code", 400, "errorMessage", Json.str(texts, "validation"), "validationConstraints", constraints).toString());
            }
            Client c = broker.newClient(email, password);
            c.firstName = blank(form, "firstName") ? null : Json.str(form, "firstName").trim();
            c.lastName = blank(form, "lastName") ? null : Json.str(form, "lastName").trim();
            c.phone = phone.trim();
            c.birthday = Json.str(form, "birthDay");
            c.countryIso3 = Json.str(form, "factCountryIso3");
            c.regionId = Json.num(form, "factRegionId") == null ? null : Json.num(form, "factRegionId").intValue();
            c.city = Json.str(form, "factCity");
            c.passport = Json.str(form, "passport");
            // A real account's readyAt is set three later than Market.now(), so accountJson
            // reports WAIT_DEALING until that time passes; a demo account is CREATED at once.
            Account a = broker.newAccount(c, real, Market.now() + (real ? 3 : 0));
            // The new session id goes out as a header, the same one that the session-only calls
            // later read.
            return Reply.json(Json.o("clientId", c.id, "account", accountJson(a), "startUrl", base))
                    .header("X-Fx-Session-Id", broker.newFxSession(c));
        }
    }

    private static boolean blank(JsonObject form, String key) {
        String v = Json.str(form, key);
        return v == null || v.trim().isEmpty();
    }

    private static JsonObject accountJson(Account a) {
        // The status depends on the time of the call: a readyAt still in the future reads
        // WAIT_DEALING, otherwise CREATED; id and code carry the same number.
        return Json.o("id", a.id, "code", a.id, "status", a.readyAt > Market.now() ? "WAIT_DEALING" : "CREATED");
    }

    private Reply accountInfo(Client client, String accountId) {
        // Ids are compared as text, so accountId must be the plain decimal number; a missing
        // parameter matches nothing and gives noAccount.
        for (Account a : client.accounts) {
            if (String.valueOf(a.id).equals(accountId)) {
                return Reply.json(Json.o("clientId", client.id, "account", accountJson(a)));
            }
        }
        return Reply.json(Json.o("errors", errors("account", "noAccount")));
    }

    // ---- profile and phone confirmation

    /** The client's profile; the app reads the phone's confirmation as a number, 1 or 0. */
    private static JsonObject profile(Client c) {
        return Json.o("email", c.email, "passport", c.passport, "birthday", c.birthday, "firstName", c.firstName, "lastName", c.lastName,
                "countryIso3", c.countryIso3, "regionId", c.regionId, "city", c.city, "phone", c.phone, "isPhoneConfirmed", c.phoneConfirmed ? "1" : "0");
    }

    /** Updates the profile fields given; a new phone number is unconfirmed, and a code is sent when asked. */
    private Reply updateProfile(Client c, JsonObject profile, boolean confirmPhone) {
        String phone = Json.str(profile, "phone");
        String email = Json.str(profile, "email");
        JsonArray errors = new JsonArray();
        // && binds tighter than ||: a non-empty phone must be valid, and when confirmation is
        // asked the phone must be valid even if absent, so a null phone with needConfirmPhone is
        // refused.
        if (phone != null && !phone.isEmpty() && !validPhone(phone) || confirmPhone && !validPhone(phone)) {
            errors.addAll(errors("profile.phone", "phoneFormat"));
        }
        if (email != null && !email.isEmpty() && !validEmail(email)) {
            errors.addAll(errors("profile.email", "emailFormat"));
        }
        if (errors.size() > 0) {
            return Reply.json(Json.o("errors", errors));
        }
        // Only a different number resets the confirmation; sending the stored number again keeps
        // it confirmed.
        if (phone != null && !phone.isEmpty() && !phone.trim().equals(c.phone)) {
            c.phone = phone.trim();
            c.phoneConfirmed = false;
        }
        // Only non-empty values overwrite, so a field cannot be cleared through this call.
        for (String key : new String[]{"passport", "birthday", "firstName", "lastName", "countryIso3", "city"}) {
            String v = Json.str(profile, key);
            if (v != null && !v.isEmpty()) {
                switch (key) {
                    case "passport": c.passport = v; break;
                    case "birthday": c.birthday = v; break;
                    case "firstName": c.firstName = v; break;
                    case "lastName": c.lastName = v; break;
                    case "countryIso3": c.countryIso3 = v; break;
                    default: c.city = v; break;
                }
            }
        }
        if (Json.num(profile, "regionId") != null) {
            c.regionId = Json.num(profile, "regionId").intValue();
        }
        // The code goes to c.phone, which is the new number when one was given and the stored one
        // otherwise.
        return Reply.json(Json.o("requestId", confirmPhone ? sendCode(c, c.phone) : null));
    }

    private String sendCode(Client c, String phone) {
        Sms s = new Sms();
        s.client = c;
        s.phone = phone.trim();
        // Four digits, zero-padded: 42 becomes "0042"; the request id is a random long in hex and
        // is the key the code is kept under.
        s.code = String.format("%04d", random.nextInt(10000));
        String id = Long.toHexString(random.nextLong());
        sms.put(id, s);
        System.out.println("SMS to " + s.phone + ": code " + s.code);
        return id;
    }

    /** The code last sent to a phone number (what the SMS would have carried). */
    String lastCode(String phone) {
        synchronized (broker) {
            String code = null;
            // Matches the trimmed number that sendCode stored, exactly; a code already confirmed
            // was removed by confirm and no longer counts.
            for (Sms s : sms.values()) {
                code = s.phone.equals(phone) ? s.code : code;
            }
            return code;
        }
    }

    /**
     * The code sent confirms the phone. The first confirmation of a client whose account offers the
     * engagement bonus (the eighth ban setting off) credits that bonus to the client's real account,
     * whichever screen asked for the code: the app then switches to that account for it.
     */
    private Reply confirm(JsonObject r) {
        Sms s = sms.get(Json.str(r, "requestId"));
        if (s == null) {
            return Reply.json(Json.o("errors", errors("requestId", "noRequest")));
        }
        // The code is compared after trimming; a missing code compares as empty and fails, and a
        // wrong code leaves the request in place so it can be tried again.
        if (!s.code.equals(Json.str(r, "code") == null ? "" : Json.str(r, "code").trim())) {
            return Reply.json(Json.o("errors", errors("code", "wrongCode"), "code", 400));
        }
        // Removed only on success, so each code confirms once.
        sms.remove(Json.str(r, "requestId"));
        // The number confirmed is the one the code was sent to, which may replace the number in
        // the profile.
        s.client.phone = s.phone;
        s.client.phoneConfirmed = true;
        if (!s.client.engagementTaken && offersEngagement(s.client)) {
            // Set before crediting, so confirming a later code never pays the bonus again.
            s.client.engagementTaken = true;
            // a bonus of real money: a client with a demo account alone gets a real account for it
            Account a = s.client.account(true) != null ? s.client.account(true) : broker.newAccount(s.client, true, Market.now());
            // The size comes from serverSettings.EngagementBonusSize in the data file.
            broker.creditBonus(a, data.getAsJsonObject("serverSettings").get("EngagementBonusSize").getAsBigDecimal(), "Engagement bonus");
        }
        return Reply.json(new JsonObject());
    }

    private static boolean offersEngagement(Client c) {
        for (Account a : c.accounts) {
            // banSettings is read as a string of flags: '0' at index 7 offers the bonus, a shorter
            // or null string does not, and one such account is enough.
            if (a.banSettings != null && a.banSettings.length() > 7 && a.banSettings.charAt(7) == '0') {
                return true;
            }
        }
        return false;
    }

    // ---- payments

    private JsonObject method(String plugin) {
        // The first method whose payPlugin matches wins; null when none does, which figures
        // reports as unknownMethod.
        for (JsonElement m : data.getAsJsonObject("payments").getAsJsonArray("methods")) {
            if (m.getAsJsonObject().get("payPlugin").getAsString().equals(plugin)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The figures of a payment: the fee (the method's percent, partly compensated), the sum credited
     * in USD at the method's course and the bonus (a percent of the credit from a threshold, capped);
     * null with the errors filled when the method or the limits refuse it.
     */
    private BigDecimal[] figures(String plugin, BigDecimal sum, JsonArray errors) {
        JsonObject m = method(plugin);
        if (m == null) {
            errors.addAll(errors("payPlugin", "unknownMethod"));
            return null;
        }
        String currency = m.get("currency").getAsString();
        // A missing sum is refused as below the minimum; both limits are in the method's currency
        // and are inclusive.
        if (sum == null || sum.compareTo(m.get("minAmount").getAsBigDecimal()) < 0) {
            errors.add(Json.o("name", "amount", "errorMsg", String.format(Json.str(texts, "minAmount"), m.get("minAmount").getAsString(), currency)));
            return null;
        }
        if (sum.compareTo(m.get("maxAmount").getAsBigDecimal()) > 0) {
            errors.add(Json.o("name", "amount", "errorMsg", String.format(Json.str(texts, "maxAmount"), m.get("maxAmount").getAsString(), currency)));
            return null;
        }
        JsonObject rules = data.getAsJsonObject("payments");
        // With sum 100, feePercent 3 and compensationPercent 50: the fee is 3.00, the compensation
        // 1.50, and the client is charged 100 + 3.00 - 1.50 = 101.50.
        BigDecimal fee = sum.multiply(m.get("feePercent").getAsBigDecimal()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        BigDecimal compensation = fee.multiply(m.get("compensationPercent").getAsBigDecimal()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        // Cut to cents, not rounded: 100 at course 3 gives 33.33.
        BigDecimal credit = sum.divide(m.get("course").getAsBigDecimal(), 2, RoundingMode.DOWN);
        // With credit 100.00, bonusPercent 10 and bonusMax 20: 10.0000 is below the cap and is cut
        // to 10.00; a credit under bonusFrom gets zero.
        BigDecimal bonus = credit.compareTo(rules.get("bonusFrom").getAsBigDecimal()) < 0 ? BigDecimal.ZERO
                : credit.multiply(rules.get("bonusPercent").getAsBigDecimal()).movePointLeft(2).min(rules.get("bonusMax").getAsBigDecimal()).setScale(2, RoundingMode.DOWN);
        // Callers index this order: 0 charged, 1 credit, 2 fee, 3 compensation, 4 bonus.
        return new BigDecimal[]{sum.add(fee).subtract(compensation), credit, fee, compensation, bonus};
    }

    private Reply calculate(JsonObject r) {
        String plugin = Json.str(r, "payPlugin");
        JsonArray errors = new JsonArray();
        BigDecimal[] f = figures(plugin, Json.num(Json.obj(r, "payment"), "sum"), errors);
        if (f == null) {
            return Reply.json(Json.o("errors", errors));
        }
        JsonObject m = method(plugin);
        // The method is looked up again for the course and percents, which figures does not
        // return.
        return Reply.json(Json.o("amount", f[0].toPlainString(), "amountBase", f[1].toPlainString(), "course", m.get("course").getAsString(),
                "commissionPercent", m.get("feePercent").getAsString(), "commision", f[2].toPlainString(),
                "compensationPercent", m.get("compensationPercent").getAsString(), "compensation", f[3].toPlainString(),
                "payRewardAmount", f[4].toPlainString()));
    }

    /** A payment for one of the client's accounts: refused for an incomplete profile or outside the limits, else the address of its page. */
    private Reply makePayment(Client client, JsonObject r) {
        Account target = null;
        String id = Json.str(Json.obj(r, "account"), "id");
        // Only the client's own accounts are searched, so another client's account id gives
        // noAccount.
        for (Account a : client.accounts) {
            target = String.valueOf(a.id).equals(id) ? a : target;
        }
        if (target == null) {
            return Reply.json(Json.o("errors", errors("account", "noAccount")));
        }
        // The profile needs names, phone and birthday before any limit check; the phone does not
        // have to be confirmed.
        if (client.firstName == null || client.lastName == null || client.phone == null || client.birthday == null) {
            return Reply.json(Json.o("errors", errors("incomplete_profile", "incompleteProfile")));
        }
        JsonArray errors = new JsonArray();
        String plugin = Json.str(r, "payPlugin");
        BigDecimal[] f = figures(plugin, Json.num(Json.obj(r, "payment"), "sum"), errors);
        if (f == null) {
            return Reply.json(Json.o("errors", errors));
        }
        // Nothing is credited yet: the link leads to paymentPage, where the POST does it.
        return Reply.json(Json.o("link", base + "/fxbank/pay/" + newPayment(target, f, method(plugin).get("currency").getAsString())));
    }

    private String newPayment(Account a, BigDecimal[] f, String currency) {
        Payment p = new Payment();
        p.account = a;
        p.charged = f[0];
        p.credit = f[1];
        p.bonus = f[4];
        p.currency = currency;
        // Two random longs in hex, up to 32 characters together.
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        payments.put(token, p);
        return token;
    }

    /** The payment page: shows the payment, and its form's submission credits the account once. */
    private Reply paymentPage(Call c, String token) {
        synchronized (broker) {
            Payment p = payments.get(token);
            if (p == null) {
                return Reply.status(404);
            }
            // Only the first POST credits; later POSTs and every GET just show the page, the
            // completed one once done is set.
            if ("POST".equals(c.method) && !p.done) {
                p.done = true;
                broker.credit(p.account, p.credit, "Payment");
                // The bonus is a separate credit, skipped when it is zero.
                if (p.bonus.signum() > 0) {
                    broker.creditBonus(p.account, p.bonus, "Deposit bonus");
                }
            }
            if (p.done) {
                return html("Payment complete", "<p id=\"result\">" + p.credit.toPlainString() + " USD credited to account " + p.account.id + ".</p>");
            }
            return html("Payment", "<p>Account " + p.account.id + "</p><p>To pay: " + p.charged.toPlainString() + " " + p.currency + "</p>"
                    + "<p>Credited: " + p.credit.toPlainString() + " USD, bonus " + p.bonus.toPlainString() + " USD</p>"
                    + "<form method=\"post\"><button id=\"pay\" type=\"submit\">Pay</button></form>");
        }
    }

    // ---- the pages of the customize links

    private Reply page(Call c, String name) {
        boolean post = "POST".equals(c.method);
        synchronized (broker) {
            switch (name) {
                case "forgot": {
                    String login = c.param("login") == null ? "" : c.param("login");
                    if (post) {
                        Account a = broker.byLogin(login.trim());
                        return html("Password", a == null ? "<p>No account uses this login.</p>"
                                : "<p>Instructions to reset the password were sent to " + a.client.email.replaceAll("(?<=.).(?=[^@]*@)", "*") + ".</p>");
                    }
                    // Quotes are stripped from the echoed login so it cannot close the value
                    // attribute.
                    return html("Password", form("<input name=\"login\" value=\"" + login.replace("\"", "") + "\" placeholder=\"Login or e-mail\">", "Send"));
                }
                case "deposit": {
                    if (post) {
                        Account a = broker.byLogin(String.valueOf(c.param("account")).trim());
                        JsonArray errors = new JsonArray();
                        // The deposit page always uses the pay_creditcard method's limits and
                        // figures; an unknown account skips the figures.
                        BigDecimal[] f = a == null ? null : figures("pay_creditcard", amount(c), errors);
                        if (f == null) {
                            // Shows the first error that figures added, or noAccount when the
                            // login found no account.
                            return html("Deposit", "<p>" + (a == null ? Json.str(texts, "noAccount") : errors.get(0).getAsJsonObject().get("errorMsg").getAsString()) + "</p>");
                        }
                        // 303 sends the browser on to the payment page with a GET, where the
                        // payment is finished.
                        return new Reply(303, "text/plain", "").header("Location", base + "/fxbank/pay/" + newPayment(a, f, "USD"));
                    }
                    return html("Deposit", form("<input name=\"account\" placeholder=\"Account number\"><input name=\"amount\" placeholder=\"Amount, USD\">", "Continue"));
                }
                case "withdraw": {
                    if (post) {
                        Account a = broker.byLogin(String.valueOf(c.param("account")).trim());
                        BigDecimal amount = amount(c);
                        // The password given must equal the client's stored password exactly.
                        if (a == null || !a.client.password.equals(c.param("password"))) {
                            return html("Withdraw", "<p>" + Json.str(texts, "wrongLogin") + "</p>");
                        }
                        // The amount must be positive and no more than broker.free(a); it is then
                        // booked as a negative credit.
                        if (amount == null || amount.signum() <= 0 || amount.compareTo(broker.free(a)) > 0) {
                            return html("Withdraw", "<p>" + Json.str(texts, "notEnough") + "</p>");
                        }
                        broker.credit(a, amount.negate(), "Withdrawal");
                        return html("Withdraw", "<p>" + amount.toPlainString() + " USD will be sent to you.</p>");
                    }
                    return html("Withdraw", form("<input name=\"account\" placeholder=\"Account number\"><input name=\"password\" type=\"password\" placeholder=\"Password\">"
                            + "<input name=\"amount\" placeholder=\"Amount, USD\">", "Withdraw"));
                }
                default:
                    return null;
            }
        }
    }

    private static BigDecimal amount(Call c) {
        try {
            // String.valueOf turns a missing parameter into "null", which fails to parse and gives
            // null like any other malformed amount.
            return new BigDecimal(String.valueOf(c.param("amount")).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String form(String fields, String button) {
        return "<form method=\"post\">" + fields + "<button type=\"submit\">" + button + "</button></form>";
    }

    private static Reply html(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }
}
