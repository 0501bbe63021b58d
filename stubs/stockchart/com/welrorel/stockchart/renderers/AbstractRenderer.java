// Stand-in for the chart base com.welrorel.stockchart (not served): draws a series' points; its colours come
// from the current theme under the renderer's class name.
package com.welrorel.stockchart.renderers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.welrorel.stockchart.Appearance;
import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.SeriesPaintInfo;
import com.welrorel.stockchart.Theme;

public abstract class AbstractRenderer {

	protected final Appearance fAppearance = new Appearance();
	protected final Paint fPaint = new Paint();

	protected AbstractRenderer() {
		fAppearance.setFillColors(Color.BLUE);
		fAppearance.setOutlineColor(Color.BLUE);
		Theme.fillAppearanceFromCurrentTheme(getClass(), fAppearance);
	}

	public abstract void draw(Canvas c, Series s, SeriesPaintInfo info);

	/** The first point within the x view (point i stands at x = first scale index + i). */
	protected static int firstVisible(Series s, SeriesPaintInfo info) {
		return (int) Math.max(0, Math.floor(info.X.Min) - s.getFirstScaleIndex());
	}

	protected static int lastVisible(Series s, SeriesPaintInfo info) {
		return (int) Math.min(s.getPointCount() - 1, Math.ceil(info.X.Max) - s.getFirstScaleIndex());
	}
}
