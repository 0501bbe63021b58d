/*
 * Builds Android InputFilters for amount and price fields; each filter returns an empty string to
 * reject the typed text and null to accept it unchanged.
 */
package org.fendarel.libertex.limwatcher;

import android.text.InputFilter;
import android.text.Spanned;

public class LimitFilter {

    public static InputFilter getAmountFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {
                // Rejects any inserted text whose first character is a decimal point; a point
                // later in the inserted text is let through.
                if (source.toString().indexOf('.') == 0) return "";
                else return null;
            }
        };
    }

    public static InputFilter getPriceFilter(final int numDigit) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {
                // With numDigit 0 a leading point is refused; otherwise, once the fraction already
                // holds numDigit digits, typing after the point is refused: with numDigit 2 and
                // "1.23", input at the end is rejected but input before the point is accepted.
                if (numDigit == 0 && source.toString().indexOf('.') == 0) return "";
                else {
                    if (numDigit == 0) return null;
                    int indexFloatPoint = dest.toString().indexOf('.');
                    if (indexFloatPoint == -1) return null;
                    String fraction = dest.toString().substring(indexFloatPoint + 1, dest.length());
                    if (fraction.length() == numDigit && dstart > indexFloatPoint) return "";
                    else return null;
                }
            }
        };
    }
}
