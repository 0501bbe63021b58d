/*
 * Adds formatting fixes to the base range clamp for the invest sum field. After the parent clamps
 * the value on focus loss, text whose group separator looks misplaced is rewritten from its parsed
 * number, and the field is then rewritten once more from its own numeric value.
 */
package org.fendarel.libertex.navigation.invest.ui.listeners;

import android.view.View;

import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.utils.LocaleFormatUtils;
import org.fendarel.libertex.widgets.IntegerEditText;

public class SumInvestFocusListener extends BaseFocusChangeListener {

    public SumInvestFocusListener(int min, int max) {
        super(min, max);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (!hasFocus) {
            IntegerEditText e = (IntegerEditText) v;
            String s = e.getText().toString();
            int input = NumberFormatter.parseStringToInt(s);
            int indexOfSeparator = s.indexOf(String.valueOf(LocaleFormatUtils.getNumberGroupSeparator()));
            // Re-apply formatting when the text holds a group separator that may be misplaced
            if (s.contains(String.valueOf(LocaleFormatUtils.getNumberGroupSeparator()))
                    && String.valueOf(input).length() == 4 && indexOfSeparator > 0 && indexOfSeparator != 1) {
                // Four-digit value whose separator is not right after the first digit, as in
                // "12,34" rather than "1,234".
                e.setNumberAsText(input);
            } else if (String.valueOf(input).length() <= 3
                    && s.contains(String.valueOf(LocaleFormatUtils.getNumberGroupSeparator()))) {
                // A value of three digits or fewer needs no group separator, so text that contains
                // one is rewritten.
                e.setNumberAsText(input);
            }
            ((IntegerEditText) v).setNumberAsText(((IntegerEditText) v).getTextAsNumber());
        }
    }
}
