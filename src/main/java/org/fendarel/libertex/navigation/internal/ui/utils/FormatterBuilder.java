/*
 * A static factory of number and date formatters, plus a day count up to an expiry date. Currency
 * formats come from DecimalFormat patterns with the currency set to US dollars. Percent formats
 * use multiplier 1, so the input is printed as a percentage already. Date formats follow the
 * device's 24-hour setting or its system date pattern, read through the application instance.
 * calculateExpirationDate counts days from the server time in the current rate handler's quotes
 * and saves that time to preferences. It falls back to the saved time and then to the device
 * clock.
 */
package org.fendarel.libertex.navigation.internal.ui.utils;

import android.provider.Settings;
import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.thread.IRateHandler;

public class FormatterBuilder  {

    private FormatterBuilder() {
    }

    private static final String PATTERN = "#,##0.00;- #,##0.00";
    /**
     * '$' is a literal character here, not DecimalFormat's currency placeholder. Positive values
     * get a leading space, so in a dot-decimal locale 1234.5 prints as ' $1,234.50' and -1234.5 as
     * '-$1,234.50'.
     */
    private static final String PATTERN_SIGN = " $#,##0.00;-$#,##0.00";
    private static final String PATTERN_SIGN_LIMIT = "$#,##0.00;-$#,##0.00";

    public static NumberFormat getInteger() {
        return NumberFormat.getIntegerInstance();
    }

    public static NumberFormat getCurrency() {
        NumberFormat df = getCurrencyForPattern(PATTERN_SIGN);
        return df;
    }

    public static NumberFormat getCurrencyWithoutFraction() {
        NumberFormat df = getCurrencyForPattern(PATTERN_SIGN);
        // Lets whole amounts drop '.00' while the pattern still caps the fraction at two digits:
        // 1200 prints ' $1,200' and 1200.5 prints ' $1,200.5'.
        df.setMinimumFractionDigits(0);
        return df;
    }
    public static NumberFormat getCurrencyLimit() {
        NumberFormat formatter = getCurrencyForPattern(PATTERN_SIGN_LIMIT);
        return formatter;
    }

    public static NumberFormat getCurrencyForPattern(String pattern) {
        // The symbols come from the default locale, so the separators follow the device even
        // though the currency is US dollars.
        DecimalFormatSymbols df = new DecimalFormatSymbols();
        NumberFormat currencyFormatter = new DecimalFormat(pattern, df);
        currencyFormatter.setCurrency(Currency.getInstance(Locale.US));
        return currencyFormatter;
    }

    public static NumberFormat getPercentage() {
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(2);
        // Multiplier 1 turns off the usual times-100 scaling: 12.5 formats as '12.5%', not
        // '1,250%'.
        format.setMultiplier(1);
        return format;
    }

    public static NumberFormat getPercentage(int maxFraction, int minimumFraction) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(maxFraction);
        format.setMinimumFractionDigits(minimumFraction);
        format.setMultiplier(1);
        return format;
    }

    public static NumberFormat getPercentageRound(int maxFraction, int minimumFraction) {
        DecimalFormat format = (DecimalFormat) getPercentage(maxFraction, minimumFraction);
        // RoundingMode.UP rounds away from zero: with two fraction digits, 1.231 becomes '1.24%'
        // and -1.231 becomes '-1.24%'.
        format.setRoundingMode(RoundingMode.UP);
        return format;
    }

    public static DateFormat getDateSettingFormat() {
        DateFormat dateFormat;
        try {
            // The system pattern may be absent or may not be a valid SimpleDateFormat pattern;
            // both cases fall back to the locale's default date format.
            String customPattern = Settings.System.getString(LxApplication_.getInstance().getContentResolver(), Settings.System.DATE_FORMAT);
            if (TextUtils.isEmpty(customPattern)) {
                dateFormat = android.text.format.DateFormat.getDateFormat(LxApplication_.getInstance());

            } else {
                dateFormat = new SimpleDateFormat(customPattern, Locale.getDefault());
            }
        } catch (Exception e) {
            dateFormat = android.text.format.DateFormat.getDateFormat(LxApplication_.getInstance());
        }
        return dateFormat;
    }

    public static DateFormat getDateFormat() {
        DateFormat dateFormat = android.text.format.DateFormat.is24HourFormat(LxApplication_.getInstance())
                ? new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                : new SimpleDateFormat("dd.MM.yyyy hh:mm a", Locale.getDefault());
        return dateFormat;
    }

    public static DateFormat getDateFormatWithSeconds() {
        DateFormat dateFormat = android.text.format.DateFormat.is24HourFormat(LxApplication_.getInstance())
                ? new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
                : new SimpleDateFormat("dd.MM.yyyy hh:mm:ss a", Locale.getDefault());
        return dateFormat;
    }

    public static DateFormat getDateFormat(String suffix) {
        DateFormat dateFormat = android.text.format.DateFormat.is24HourFormat(LxApplication_.getInstance())
                ? new SimpleDateFormat(String.format("dd.MM.yyyy '%s' HH:mm", suffix))
                : new SimpleDateFormat(String.format("dd.MM.yyyy '%s' hh:mm a", suffix));
        return dateFormat;
    }

    public static SimpleDateFormat getSimpleFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    public static int calculateExpirationDate(String blockedDateString) {
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date blockedDate = new Date();
        int days = 0;
        try {
            blockedDate = simp.parse(blockedDateString);
            IRateHandler rateHandler = LxApplication_.getInstance().getCurrentHandler();
            final Quotes quotes = rateHandler != null ? rateHandler.providePersistentData() : null;
            if (quotes != null) {
                String serverTime = quotes.getTime();
                Date todayDate = getSimpleFormat().parse(serverTime);
                // Saves the latest server time so that later calls can still count days when no
                // quotes are available.
                PrefUtils.getLxPref().setServerTime().put(serverTime);

                Calendar today = Calendar.getInstance();
                today.setTime(todayDate);
                today.set(Calendar.HOUR, 0);
                // The millisecond gap is divided by 86,400,000 and rounded to the nearest day. A
                // 36-hour gap gives 1.5, which rounds to 2; a past date gives a negative count.
                days = (int) Math.round((blockedDate.getTime() - todayDate.getTime()) / (1000 * 60 * 60 * 24D));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A result of 0 starts the fallbacks, whether it comes from missing quotes, a parse
        // failure or a gap under half a day. The saved server time is used before the device
        // clock.
        if (days == 0) {
            String serverTime = PrefUtils.getLxPref().setServerTime().get();
            if (!serverTime.equals("") && !serverTime.isEmpty()) {
                days = calculateExpirationDateWithOldServerTime(serverTime, blockedDate);
            } else {
                // Calendar.getTime returns the same instant in any zone, so GMT here does not
                // change the count.
                final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                days = (int) Math.round((blockedDate.getTime() - calendar.getTime().getTime()) / (1000 * 60 * 60 * 24D));
            }
        }
        return days;
    }

    /**
     * Does the same day arithmetic against a saved server time; a parse failure is printed and
     * yields 0.
     */
    private static int calculateExpirationDateWithOldServerTime(String currentServerTime, Date blockedDate) {
        int days = 0;
        try {
            Date todayDate = getSimpleFormat().parse(currentServerTime);
            Calendar today = Calendar.getInstance();
            today.setTime(todayDate);
            today.set(Calendar.HOUR, 0);
            days = (int) Math.round((blockedDate.getTime() - todayDate.getTime()) / (1000 * 60 * 60 * 24D));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    public static boolean getFromStringBoolean(String longBoolean, int pos){
        // Reads the digit at pos in a string of 0/1 flags. Any character other than '1' gives
        // false, and a pos outside the string throws StringIndexOutOfBoundsException.
        int value = NumberFormatter.parseStringToInt(String.valueOf(longBoolean.charAt(pos)));
        return value == 1;
    }
}
