package org.fendarel.libertex.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Common base of the number fields (DecimalEditText, IntegerEditText): a plain EditText, so the
 * layouts style them through the usual EditText attributes.
 */
public class HighLightEditText extends EditText {

    public HighLightEditText(Context context) {
        super(context);
    }

    public HighLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLightEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HighLightEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
