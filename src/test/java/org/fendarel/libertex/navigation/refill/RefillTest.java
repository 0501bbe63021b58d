/*
 * Runs a card refill from My Account through to the grown balance. The test reads the card
 * method's minimum from the server data, checks the error for a sum just below it and waits for
 * the bonus line. It then captures the payment WebView's URL and extra headers. With those
 * headers, load fetches the page and posts its form, and the test returns to Main to wait for the
 * free funds.
 */
package org.fendarel.libertex.navigation.refill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Refill by card from My Account on a real account without a deposit: a sum under the card's
 * minimum gets the code's message, a valid one shows the bonus the server computes, the payment
 * page the server gives opens in the WebView with the session's headers, and once it is paid My
 * Account shows the balance grown by the sum.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RefillTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void cardRefillShowsTheBonusOpensThePaymentPageAndGrowsTheBalance() throws IOException {
        host = AppHost.start();
        host.logIn("payer@lx.example", "payer123");
        host.openDrawer();
        host.clickText(el(R.string.title_bill));
        host.waitForText("[" + el(R.string.add_money) + "]", 20_000);
        host.click(R.id.buttonRefillBalance);

        host.waitForActivity(RefillBalanceActivity.class, 20_000);
        host.waitForText("[" + el(R.string.pay_qiwi) + "]", 10_000);
        host.click(R.id.button_refill_card);
        host.waitForText(el(R.string.title_refill_balance_creditcard), 10_000);
        // The card method is taken as the first entry of payments.methods; its minAmount sets the
        // boundary checked next.
        JsonObject card = AppHost.server().data.getAsJsonObject("payments").getAsJsonArray("methods").get(0).getAsJsonObject();
        int min = card.get("minAmount").getAsInt();

        EditText sum = (EditText) host.current().findViewById(R.id.editTextSum);
        // min - 1 is the largest whole sum below the minimum, e.g. a minimum of 10 tries 9.
        sum.setText(String.valueOf(min - 1));
        host.click(R.id.button_further);
        // String.format fills min into the two dictionary texts joined by a space, so the joined
        // pattern must hold one integer placeholder.
        assertEquals(String.format(el(R.string.less_than_min) + " " + el(R.string.currency_ammount_card), min),
                String.valueOf(sum.getError()));

        // 150 USD by card: the fee is 2.5 % on top, the bonus 10 % from 100 USD on.
        sum.setText("150");
        // Worked figure for the line: 150 × 10 % gives the 15.00 shown.
        host.waitForText(el(R.string.info_bonus_refill) + " - 15.00 " + el(R.string.bonus_usd), 20_000);
        host.click(R.id.button_further);
        host.waitFor("the payment page", 20_000, () -> {
            WebView page = (WebView) host.current().findViewById(R.id.webViewPayment);
            return page != null && shadowOf(page).getLastLoadedUrl() != null;
        });
        WebView page = (WebView) host.current().findViewById(R.id.webViewPayment);
        String url = shadowOf(page).getLastLoadedUrl();
        // getLastAdditionalHttpHeaders gives the extra headers sent with the last loadUrl; the
        // same map is passed to load so the test's own requests carry them.
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + AppHost.server().port + "/fxbank/pay/"));
        // The page must be asked for with the config's basic authorization and the current
        // session's id.
        assertEquals(LxApplication.getCurrentLxConfig().buildFxBasicAuth(), headers.get("Authorization"));
        assertEquals(AuthDataContext.getInstance().getxFxSessionId(), headers.get("X-Fx-Session-Id"));

        // A WebView under Robolectric loads nothing: the test reads the page and sends its form.
        String shown = load(url, "GET", headers);
        // 153.75 is 150 plus the 2.5 % fee of 3.75, and the page also names the 15.00 bonus.
        assertTrue(shown, shown.contains("To pay: 153.75 USD") && shown.contains("bonus 15.00 USD"));
        // The POST goes with an empty body, and the balance check below relies on the server
        // counting it as paid.
        load(url, "POST", headers);

        // Back leaves the payment screen for Main, where the free funds are shown.
        host.pressBack();
        host.waitForActivity(MainActivity.class, 10_000);
        // The expected text comes from the app's own currency formatter so the format matches the
        // field; with no deposit before, the balance after paying equals the 150 itself.
        String grown = FormatterBuilder.getCurrency().format(new BigDecimal("150"));
        host.waitFor("the free funds grown by the sum", 60_000, () ->
                grown.equals(((TextView) host.current().findViewById(R.id.freeFund)).getText().toString()));
    }

    /**
     * Opens a connection to the URL and copies every header onto it. For POST it enables output
     * and closes the stream at once, so the request goes with an empty body. Any status other than
     * 200 fails the test.
     */
    private static String load(String url, String method, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            connection.getOutputStream().close();
        }
        assertEquals(200, connection.getResponseCode());
        // Reads the body in 4096-byte chunks until read returns -1 and decodes it as UTF-8.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }


    /**
     * Looks up a UI text by its resource id in the dictionary the app itself uses.
     */
    private static String el(int id) {
        return DictionaryManager.getInstance().getUiElement(id);
    }
}
