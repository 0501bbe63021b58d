// Stand-in for the chart base com.welrorel.stockchart (not served): touch helpers.
package com.welrorel.stockchart.utils;

import android.view.MotionEvent;

public class MiscUtils {

	/** Half the touch's size, and at least 16 dips, so that a thin handle can still be hit. */
	public static float getTouchRadius(MotionEvent ev) {
		return Math.max(ev.getTouchMajor() / 2, PaintUtils.dipsToPixels(16f));
	}
}
