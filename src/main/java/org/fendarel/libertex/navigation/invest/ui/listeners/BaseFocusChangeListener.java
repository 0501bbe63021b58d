/*
 * Resets an IntegerEditText to a fixed numeric range when the field loses focus; onFocusChange
 * casts the view and passes it to limitEditText together with the bounds given at construction.
 */
package org.fendarel.libertex.navigation.invest.ui.listeners;

import android.view.View;

import org.fendarel.libertex.widgets.IntegerEditText;

public class BaseFocusChangeListener implements View.OnFocusChangeListener {
    private double min;
    private double max;

    public BaseFocusChangeListener(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            IntegerEditText e = (IntegerEditText) v;
            limitEditText(e, min, max);
        }
    }

    /**
     * Empty or null text becomes the lower bound, and out-of-range values become the nearer bound
     * cast to int; with bounds 10 and 1000, "5" becomes 10, "2000" becomes 1000, and "500" is left
     * as typed.
     */
    protected void limitEditText(IntegerEditText x, double limin, double limax) {
        if (x.getText() == null || x.getText().toString().length() == 0) {
            x.setNumberAsText(limin);
            return;
        }

        int z = x.getTextAsNumber();
        if (z < limin || z > limax) {
            if (z < limin)
                x.setNumberAsText((int) (limin));
            else if (z > limax) {
                x.setNumberAsText((int) limax);
            }
            return;
        }

    }
}
