/*
 * A linear layout that, once inflated, finds its minus and plus image buttons and a
 * DecimalEditText child by id and returns them through getters. It adds no behaviour of its own,
 * so the caller wires the buttons to the field. The getters return null until onFinishInflate has
 * run, and the cast throws if the editText child is not a DecimalEditText.
 */
package org.fendarel.libertex.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.fendarel.libertex.R;

public class SpinnerEditText extends LinearLayout {

    private ImageButton btnMinus;
    private ImageButton btnPlus;
    private DecimalEditText mDecimalEditText;

    public SpinnerEditText(Context context) {
        super(context);
    }

    public SpinnerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpinnerEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ImageButton getBtnMinus() {
        return btnMinus;
    }

    public ImageButton getBtnPlus() {
        return btnPlus;
    }

    public DecimalEditText getDecimalEditText() {
        return mDecimalEditText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once the children are inflated, which is when findViewById can find them.
        initUI();
    }

    private void initUI() {
        btnMinus = (ImageButton) findViewById(R.id.btnMinus);
        btnPlus = (ImageButton) findViewById(R.id.btnPlus);
        mDecimalEditText = (DecimalEditText) findViewById(R.id.editText);
    }
}
