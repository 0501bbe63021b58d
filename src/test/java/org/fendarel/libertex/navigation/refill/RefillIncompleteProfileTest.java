/*
 * Walks a client who has no birthday through a card refill to the payment page, taking labels from
 * DictionaryManager so they match the app's texts. It checks the prefilled fields on
 * FillingActivity and sets the birthday through the date picker. On ConfirmActivity it checks that
 * an empty passport is rejected and then enters one. It finishes by waiting until the payment
 * WebView has a URL on the local server.
 */
package org.fendarel.libertex.navigation.refill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.navigation.confirm.ConfirmActivity;
import org.fendarel.libertex.navigation.registration.FillingActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A card refill of a client whose profile lacks the birthday: the server refuses the payment as
 * an incomplete profile, and the refill opens the registration form with the profile filled in;
 * with the birthday given, Confirm asks for the passport (an empty one is refused) and then the
 * payment page the server gives opens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RefillIncompleteProfileTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aRefillOfAnIncompleteProfileGoesThroughTheFormAndConfirmToThePaymentPage() {
        host = AppHost.start();
        host.logIn("newcomer@lx.example", "newcomer123");
        host.openDrawer();
        host.clickText(el(R.string.title_bill));
        host.waitForText("[" + el(R.string.add_money) + "]", 20_000);
        host.click(R.id.buttonRefillBalance);
        host.waitForActivity(RefillBalanceActivity.class, 20_000);
        host.click(R.id.button_refill_card);
        ((EditText) host.current().findViewById(R.id.editTextSum)).setText("150");
        host.click(R.id.button_further);

        host.waitForActivity(FillingActivity.class, 20_000);
        // The name and phone come from the server's profile for this client; seeing them shows the
        // form was filled in before any input.
        host.waitForText("[edit Nina]", 10_000);
        host.waitForText("[edit 34931234567]", 10_000);

        ((EditText) host.current().findViewById(R.id.etDateOfBirth)).requestFocus();
        host.waitFor("the date picker", 10_000, () -> host.current().findViewById(R.id.datePicker) != null);
        ((DatePicker) host.current().findViewById(R.id.datePicker)).updateDate(1988, Calendar.JULY, 3);
        // The positive button confirms the date; the create button then submits the completed
        // form.
        host.click(R.id.positiveBtn);
        host.click(R.id.btnCreate);
        host.waitForActivity(ConfirmActivity.class, 20_000);
        host.waitForText("[edit (" + el(R.string.hint_passport) + ")]", 10_000);
        EditText passport = (EditText) host.current().findViewById(R.id.editTextInput);
        host.click(R.id.btnConfirm);
        // getError yields a CharSequence, and String.valueOf makes it comparable with the
        // dictionary's empty-field text; an unset error becomes "null" and fails the check.
        assertEquals(el(R.string.empty_field), String.valueOf(passport.getError()));
        passport.setText("AB1234567");
        host.click(R.id.btnConfirm);

        // The page counts as opened once the shadow WebView records a loaded URL; until Confirm
        // has moved on, the WebView may not exist yet.
        host.waitFor("the payment page", 20_000, () -> {
            WebView page = (WebView) host.current().findViewById(R.id.webViewPayment);
            return page != null && shadowOf(page).getLastLoadedUrl() != null;
        });
        String url = shadowOf((WebView) host.current().findViewById(R.id.webViewPayment)).getLastLoadedUrl();
        // The URL has to point to the local test server's pay path on its own port.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + AppHost.server().port + "/fxbank/pay/"));
    }


    /**
     * Looks up a UI text by its resource id in the dictionary the app itself uses.
     */
    private static String el(int id) {
        return DictionaryManager.getInstance().getUiElement(id);
    }
}
