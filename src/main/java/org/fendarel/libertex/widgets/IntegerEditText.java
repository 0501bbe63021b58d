/*
 * An edit field for whole numbers. setNumberAsText formats the number with the locale number
 * format, using no fraction digits and no grouping. It then cuts from a '.', strips any locale
 * group separator and moves the cursor to the end. getTextAsNumber hands the text to
 * NumberFormatter.parseStringToInt.
 */
package org.fendarel.libertex.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.utils.LocaleFormatUtils;

/**
 * Text View for integer numbers
 */
public class IntegerEditText extends HighLightEditText {

    private DecimalFormat mDecimalFormat;

    /**
     * The one- and two-argument constructors chain to the three-argument one, so init runs exactly
     * once per instance.
     */
    public IntegerEditText(Context context) {
        this(context, null);
    }

    public IntegerEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    final void init() {

        NumberFormat nf = NumberFormat.getNumberInstance();
        mDecimalFormat = ((DecimalFormat) nf);
        // With zero fraction digits the format rounds rather than truncates, e.g. 2.5 formats as
        // "2" and 3.5 as "4" under DecimalFormat's default half-even rounding.
        mDecimalFormat.setMaximumFractionDigits(0);
        mDecimalFormat.setDecimalSeparatorAlwaysShown(false);
        mDecimalFormat.setGroupingUsed(false);
    }

    public void setNumberAsText(Number number) {
        String numStr;

        numStr = mDecimalFormat.format(number);

        int dotIdx = numStr.indexOf('.');

        // Only a '.' after the first character is cut; the group separator is then removed
        // wherever it occurs.
        if (dotIdx > 0) {
            numStr = numStr.substring(0, dotIdx);
        }
        numStr = numStr.replace(String.valueOf(LocaleFormatUtils.getNumberGroupSeparator()), "");
        super.setText(numStr);

        setSelection(getText().length());
    }

    public Integer getTextAsNumber() {
        String retValue = getText().toString();

        return NumberFormatter.parseStringToInt(retValue);
    }

}
