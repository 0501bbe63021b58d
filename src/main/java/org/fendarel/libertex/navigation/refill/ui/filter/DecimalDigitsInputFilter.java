/*
 * Input filter that limits a numeric field to numberCount digits before a '.' or ',' separator and
 * decimalDigits digits after it. It allows at most one separator. Returning "" rejects an edit;
 * returning null accepts it as typed.
 */
package org.fendarel.libertex.navigation.refill.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
    private Pattern mPattern;

    private final int decimalDigits;
    private final int numberCount;

    /**
     * numberCount comes first in the arguments, before decimalDigits.
     */
    public DecimalDigitsInputFilter(int numberCount, int decimalDigits) {
        this.decimalDigits = decimalDigits;
        this.numberCount = numberCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // The loop finds the first separator. At index numberCount with no separator yet found, it
        // rejects any input except a lone separator.
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            } else if (i >= numberCount && (!source.equals(",") && !source.equals("."))) {
                return "";
            }
        }
        // With no separator, a digit edit is rejected when the new length passes the limit:
        // numberCount 3 and "123" plus "4" gives 3 - 0 + 1 = 4 > 3.
        if (dotPos < 0 && source.subSequence(start, end).toString().matches("\\d+")
                && len - (dend - dstart) + (end - start) > numberCount)
            return "";
        // A second separator is rejected and edits before the separator are accepted. After it,
        // len - dotPos counts the separator too: with decimalDigits 2, "1.2" gives 2 and is
        // accepted, while "1.23" gives 3 and is rejected.
        if (dotPos >= 0) {
            if (source.equals(".") || source.equals(","))
                return "";
            if (dend <= dotPos)
                return null;

            if (len - dotPos > decimalDigits)
                return "";
        }

        return null;
    }
}
