// Stand-in for the chart base com.welrorel.stockchart (not served): an offscreen bitmap of a canvas' size,
// kept between draws.
package com.welrorel.stockchart.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class DrawingCache {

	public static class Params {
		public Bitmap bitmap;
		public Canvas canvas;
	}

	private final Params fParams = new Params();

	/** The same bitmap, with what was drawn on it, while the canvas keeps its size; a new blank one after. */
	public Params getParams(Canvas c) {
		int width = Math.max(1, c.getWidth());
		int height = Math.max(1, c.getHeight());
		if (fParams.bitmap == null || fParams.bitmap.getWidth() != width || fParams.bitmap.getHeight() != height) {
			recycle();
			fParams.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			fParams.canvas = new Canvas(fParams.bitmap);
		}
		return fParams;
	}

	public void recycle() {
		if (fParams.bitmap != null) {
			fParams.bitmap.recycle();
		}
		fParams.bitmap = null;
		fParams.canvas = null;
	}
}
