package org.fendarel.libertex.widgets;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws the text it covers as it is and a dotted line in the given colour under it, as long as
 * the spanned text given. The dashes need a software layer on the view.
 */
public class DottedUnderlineSpan extends ReplacementSpan {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mSpannedText;

    public DottedUnderlineSpan(int color, String spannedText) {
        mSpannedText = spannedText;
        mLinePaint.setColor(color);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
        float lineY = y + paint.getFontMetrics().descent / 2;
        canvas.drawLine(x, lineY, x + paint.measureText(mSpannedText), lineY, mLinePaint);
    }
}
