/*
 * A text watcher that keeps an edit field's decimal separator in line with the locale. After each
 * change it turns every '.' into ',' when the locale separator is a comma, and otherwise every ','
 * into the locale separator, then moves the cursor to the end.
 */
package org.fendarel.libertex.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import org.fendarel.libertex.utils.LocaleFormatUtils;

public class DecimalTextWatcher implements TextWatcher {

    private DecimalEditText mEditText;

    public DecimalTextWatcher(DecimalEditText editText) {
        this.mEditText = editText;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        try {
            String dotSymbol = String.valueOf(LocaleFormatUtils.getDecimalGroupSeparator());
            // If this watcher is attached to mEditText, setText here runs it again. The nested
            // pass finds no wrong separator and stops, and a StackOverflowError from deeper
            // nesting is caught and ignored.
            if (dotSymbol.equals(",")) {
                if (mEditText.getText().toString().contains(".")) {
                    mEditText.setText(mEditText.getText().toString().replaceAll("\\.", dotSymbol));
                    // The end position is taken from the replaced text, which is as long as the
                    // new text because one character swaps for one.
                    mEditText.setSelection(mEditText.getText().toString().replaceAll("\\.", dotSymbol).length());
                    mEditText.append("");
                }
            } else {
                if (mEditText.getText().toString().contains(",")) {
                    mEditText.setText(mEditText.getText().toString().replaceAll(",", dotSymbol));
                    mEditText.setSelection(mEditText.getText().toString().replaceAll(",", dotSymbol).length());
                    mEditText.append("");
                }
            }
        } catch (StackOverflowError e) {
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
