package org.fendarel.libertex.navigation.internal.ui.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.fendarel.libertex.utils.LocaleFormatUtils;

public class NumberFormatter {

    /**
     * The default minimum fraction for getDecimal(), so whole numbers still show two decimals.
     */
    private final static int minFraction = 2;
    private static final String NaN = "NaN";


    @NonNull
    public static BigDecimal toBigDecimal(Double d) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 and not its binary
        // expansion; a null argument throws on unboxing.
        return BigDecimal.valueOf(d);
    }

    @NonNull
    public static Double toDouble(String s) {
        String divider = String.valueOf(LocaleFormatUtils.getNumberGroupSeparator());
        // Only the grouping separator is removed, so the remaining text must use '.' as the
        // decimal point for Double.parseDouble; empty text yields 0.
        String num = s.replace(divider, "");
        return (!TextUtils.isEmpty(num)) ? Double.parseDouble(num) : 0d;
    }

    public static int parseStringToInt(String stringNum) {
        int res = 0;
        try {
            // Any text that Integer.parseInt rejects, 'NaN' included, yields 0.
            res = Integer.parseInt(stringNum);
        } catch (NumberFormatException e) {
            if (stringNum.equals(NaN)) {
                return res;
            }
        }
        return res;
    }

    public static String decimalFormatter(BigDecimal value, int maxFraction) {
        return decimalFormatter(null, value, null, maxFraction);
    }

    public static String decimalFormatter(String value, int maxFraction) {
        // new BigDecimal(String) throws NumberFormatException on text that is not a plain decimal,
        // such as the grouped '1,000'.
        return decimalFormatter(null, new BigDecimal(value), null, maxFraction);
    }

    public static String decimalFormatter(double value, int maxFraction) {
        return decimalFormatter(null, BigDecimal.valueOf(value), null, maxFraction);
    }

    public static String decimalFormatter(BigDecimal value, String hatPrice, int maxFraction) {
        return decimalFormatter(null, value, hatPrice, maxFraction);
    }

    public static String getString(BigDecimal decimal) {

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setGroupingUsed(false);
        // With no grouping and the separator always shown, 1234.5 gives '1234.5' and 10 gives
        // '10.' in a dot-decimal locale.
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        decimalFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
        return  decimalFormat.format(decimal);
    }

    public static Number getDecimal(BigDecimal value) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
        decimalFormat.setDecimalSeparatorAlwaysShown(true);

        // US symbols match String.valueOf, which always writes '.'. DecimalFormat.parse returns a
        // Long for whole values and a Double otherwise: 2.50 gives 2.5 and 3 gives 3L.
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        Number number = 0;
        try {
            number = decimalFormat.parse(String.valueOf(value));
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return number;
    }

    public static Number toString(String textDate) {

        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        // parse returns a BigDecimal with every digit kept, and the locale's grouping is accepted,
        // so '1,234.5' yields 1234.5 in an English locale. Text that cannot be parsed is printed
        // and yields Integer 0.
        df.setParseBigDecimal(true);
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        df.setDecimalSeparatorAlwaysShown(true);
        df.setGroupingUsed(true);

        Number number = 0;
        try {
            number = df.parse(textDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return number;
    }

    public static String decimalFormatter(String currencyName, BigDecimal value, String hatPrice, int maxFraction) {
        NumberFormat decimalFormatter = getDecimal();
        DecimalFormat decimalFormat = (DecimalFormat) decimalFormatter;
        // Applies the cap on top of getDecimal()'s two-digit minimum, rounding HALF_EVEN:
        // 1234.5678 with maxFraction 3 gives '1,234.568'. A cap below 2 also lowers the minimum,
        // so maxFraction 0 gives '1,235'.
        decimalFormat.setMaximumFractionDigits(maxFraction);
        // If formatting throws, the literal text 'null' is returned.
        String vale =  "null";
        try {
            vale = decimalFormat.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vale;
    }

    public static NumberFormat getDecimal() {
        NumberFormat decimalFormat = new DecimalFormat();
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
        decimalFormat.setMinimumFractionDigits(minFraction);
        return decimalFormat;
    }

    public static NumberFormat getDecimalMinFraction(int minFractionDigits) {
        NumberFormat decimalFormat = new DecimalFormat();
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
        decimalFormat.setMinimumFractionDigits(minFractionDigits);
        return decimalFormat;
    }

    public static NumberFormat getDecimal(int minFraction) {
        NumberFormat format = new DecimalFormat();
        format.setGroupingUsed(true);
        // Setting both bounds fixes the fraction count: getDecimal(2) prints 3 as '3.00' and 3.456
        // as '3.46'.
        format.setMaximumFractionDigits(minFraction);
        format.setMinimumFractionDigits(minFraction);
        return format;
    }

    public static NumberFormat getDecimal(int maximumFraction, boolean fixed) {
        NumberFormat format = new DecimalFormat();
        format.setGroupingUsed(true);
        format.setMaximumFractionDigits(maximumFraction);
        // Without fixed, trailing zeros are dropped: with maximumFraction 2, 3.5 prints as '3.5',
        // and as '3.50' with fixed.
        if (fixed) {
            format.setMinimumFractionDigits(maximumFraction);
        }
        return format;
    }

    public static NumberFormat getDecimalRound(int minFraction) {
        NumberFormat format = getDecimal(minFraction);
        // UP rounds away from zero, so getDecimalRound(2) prints 1.231 as '1.24'.
        format.setRoundingMode(RoundingMode.UP);
        return format;
    }

    public static NumberFormat getDecimalRound(int maximumFraction, boolean fixed) {
        NumberFormat format = getDecimal(maximumFraction, fixed);
        format.setRoundingMode(RoundingMode.UP);
        return format;
    }

    public static NumberFormat getFormatNumDigit(int count) {
        NumberFormat decimalFormatter = new DecimalFormat();
        decimalFormatter.setGroupingUsed(true);
        decimalFormatter.setMaximumFractionDigits(count);
        return decimalFormatter;
    }

    public static BigDecimal getDecimalLim(String textDate) {
        BigDecimal number;
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.setParseBigDecimal(true);
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        df.setDecimalSeparatorAlwaysShown(false);
        df.setGroupingUsed(true);
        try {
            number = (BigDecimal) df.parse(textDate);

        } catch (ParseException e) {
            e.printStackTrace();
            // Like toString but typed as BigDecimal; text that cannot be parsed yields ZERO
            // instead of Integer 0.
            number = BigDecimal.ZERO;
        }
        return number;
    }


}
