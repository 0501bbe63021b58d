// Stand-in for the chart base com.welrorel.stockchart (not served): drawing helpers and dips to pixels.
package com.welrorel.stockchart.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welrorel.stockchart.Appearance;

public class PaintUtils {

	private static final Rect sBounds = new Rect();

	public static float dipsToPixels(float dips) {
		return dips * Resources.getSystem().getDisplayMetrics().density;
	}

	public static float pixelsToDips(float pixels) {
		return pixels / Resources.getSystem().getDisplayMetrics().density;
	}

	/** Draws the bitmap centred on (x, y). */
	public static void drawBitmap(Canvas c, Paint p, Bitmap bmp, float x, float y) {
		c.drawBitmap(bmp, x - bmp.getWidth() / 2f, y - bmp.getHeight() / 2f, p);
	}

	public static void fillRect(Canvas c, Paint p, Appearance a, RectF r) {
		r.roundOut(sBounds);
		a.applyFill(p, sBounds);
		c.drawRect(r, p);
	}

	public static void drawRect(Canvas c, Paint p, Appearance a, RectF r) {
		a.applyOutline(p);
		c.drawRect(r, p);
	}

	/** Fills the rectangle and draws its outline. */
	public static void drawFullRect(Canvas c, Paint p, Appearance a, RectF r) {
		fillRect(c, p, a, r);
		drawRect(c, p, a, r);
	}
}
