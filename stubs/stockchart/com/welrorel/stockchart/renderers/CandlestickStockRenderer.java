// Stand-in for the chart base com.welrorel.stockchart (not served): candles of the points' open, high, low and
// close (value indexes 0 to 3): a wick from high to low and a body from open to close, in the rise colours
// ("appearance") or the fall colours ("fallAppearance").
package com.welrorel.stockchart.renderers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welrorel.stockchart.Appearance;
import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.SeriesPaintInfo;
import com.welrorel.stockchart.Theme;
import com.welrorel.stockchart.points.AbstractPoint;

public class CandlestickStockRenderer extends AbstractRenderer {

	private final Appearance fFallAppearance = new Appearance();
	private final RectF fBody = new RectF();
	private final Rect fBounds = new Rect();

	public CandlestickStockRenderer() {
		fAppearance.setFillColors(Color.GREEN);
		fAppearance.setOutlineColor(Color.GREEN);
		fFallAppearance.setFillColors(Color.RED);
		fFallAppearance.setOutlineColor(Color.RED);
		Theme.fillAppearanceFromCurrentTheme(CandlestickStockRenderer.class, fAppearance);
		Theme.fillAppearanceFromCurrentTheme(CandlestickStockRenderer.class, "fallAppearance", fFallAppearance);
	}

	@Override
	public void draw(Canvas c, Series s, SeriesPaintInfo info) {
		float halfWidth = (float) Math.max(0.5, 0.35 * (info.getX(1) - info.getX(0)));
		int last = lastVisible(s, info);
		for (int i = firstVisible(s, info); i <= last; i++) {
			AbstractPoint p = s.getPointAt(i);
			double open = p.getValueAt(0);
			double close = p.getValueAt(3);
			Appearance a = close >= open ? fAppearance : fFallAppearance;
			float x = (float) info.getX(s.getFirstScaleIndex() + i);
			a.applyOutline(fPaint);
			c.drawLine(x, (float) info.getY(p.getValueAt(1)), x, (float) info.getY(p.getValueAt(2)), fPaint);
			fBody.set(x - halfWidth, (float) info.getY(Math.max(open, close)), x + halfWidth, (float) info.getY(Math.min(open, close)));
			fBody.roundOut(fBounds);
			a.applyFill(fPaint, fBounds);
			c.drawRect(fBody, fPaint);
		}
	}
}
