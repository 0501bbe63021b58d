/*
 * An edit field for decimal numbers. Each constructor runs init, which installs a
 * DecimalInputFilter as the only input filter, replacing any set earlier, and prepares a
 * default-locale DecimalFormat with grouping turned off. setNumberAsText formats a number into the
 * field, drops the fraction for integers and removes a trailing decimal separator, then moves the
 * cursor to the end. getTextAsNumber parses the text back and accepts a comma as the separator.
 * setFilterDigits passes a fraction-digit count to the filter, and the formatter reads it back
 * when formatting non-integers.
 */
package org.fendarel.libertex.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.utils.LocaleFormatUtils;

public class DecimalEditText extends HighLightEditText {


    private DecimalInputFilter decimalInputFilter;

    private DecimalFormat mDecimalFormat;

    /**
     * Kept in step with the filter's count by setFilterDigits; init does not read it, so the
     * filter starts at its own default.
     */
    private int digits = 2;

    public void setFilterDigits(int digits) {
        this.digits = digits;
        if (decimalInputFilter != null) {
            decimalInputFilter.setDigits(digits);
        }
    }

    public DecimalEditText(Context context) {
        super(context);

        init();
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        decimalInputFilter = new DecimalInputFilter();

        InputFilter[] filters = new InputFilter[]{decimalInputFilter};

        setFilters(filters);

        mDecimalFormat = (DecimalFormat) DecimalFormat.getInstance();

        mDecimalFormat.setMaximumFractionDigits(decimalInputFilter.getDigits());
        mDecimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Because the separator is always shown, a whole value formats with a trailing separator,
        // e.g. 5 becomes "5." in a dot locale; setNumberAsText strips it afterwards.
        mDecimalFormat.setDecimalSeparatorAlwaysShown(true);
        mDecimalFormat.setGroupingUsed(false);
    }

    public int getDigits() {
        return digits;
    }

    public void setNumberAsText(Number number, boolean isInteger) {
        String numStr;

        // Integer path: e.g. 12.7 gives intValue 12, which formats as "12." and is cut at the
        // separator to "12"; both '.' and ',' are checked so either locale separator is cut.
        if (isInteger) {
            numStr = mDecimalFormat.format(number.intValue());

            int dotIdx = numStr.indexOf('.');

            if (dotIdx > 0) {
                numStr = numStr.substring(0, dotIdx);
            }

            dotIdx = numStr.indexOf(',');

            if (dotIdx > 0) {
                numStr = numStr.substring(0, dotIdx);
            }
        } else {
            String temp = number.toString();
            // Formatting happens only when number.toString() lacks the locale group separator;
            // otherwise the raw toString text is shown as it is.
            if (!temp.contains(String.valueOf(LocaleFormatUtils.getNumberGroupSeparator()))) {
                mDecimalFormat.setMaximumFractionDigits(decimalInputFilter.getDigits());
                numStr = mDecimalFormat.format(number);
            } else {
                numStr = number.toString();
            }
        }

        // A trailing decimal separator is removed, and so is every other occurrence of it; the '.'
        // case is escaped because replaceAll takes a regular expression.
        if (numStr.endsWith(String.valueOf(LocaleFormatUtils.getDecimalGroupSeparator()))) {
            if (LocaleFormatUtils.getDecimalGroupSeparator() == '.') {
                numStr = numStr.replaceAll("\\.", "");
            } else {
                numStr = numStr.replaceAll(String.valueOf(LocaleFormatUtils.getDecimalGroupSeparator()), "");
            }
        }

        if (numStr == null || numStr.isEmpty()) {
            numStr = "0";
        }
        LxLog.e("qa", "numStr = " + numStr);
        super.setText(numStr);

        // Puts the cursor at the end so typing continues after the value that was set.
        setSelection(getText().length());
    }

    /**
     * Empty text gives 0.0. Text that Double rejects is retried with each comma turned into a dot,
     * e.g. "3,5" gives 3.5. A lone separator gives -1.0, and text that still fails falls through
     * the outer catch to 0.0.
     */
    public double getTextAsNumber() {
        double result = 0.0;
        try {
            String retValue = getText().toString();


            if (retValue != null && retValue.isEmpty()) {
                result = Double.valueOf(0.0);
            } else {
                Double res = Double.valueOf(0.0);
                try {
                    res = Double.valueOf(retValue);
                } catch (NumberFormatException e) {
                    retValue = retValue.replaceAll(",", ".");
                    if (retValue.equals(".")) {
                        return -1.0;
                    }
                    res = Double.valueOf(retValue);
                }

                return res;
            }
        } catch (NumberFormatException e) {

        }

        return result;
    }


}
