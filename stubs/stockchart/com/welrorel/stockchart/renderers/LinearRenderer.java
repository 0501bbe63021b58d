// Stand-in for the chart base com.welrorel.stockchart (not served): a smooth line through the points' last
// values (a candle's close).
package com.welrorel.stockchart.renderers;

import android.graphics.Canvas;
import android.graphics.Path;

import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.SeriesPaintInfo;

public class LinearRenderer extends AbstractRenderer {

	private final Path fPath = new Path();

	@Override
	public void draw(Canvas c, Series s, SeriesPaintInfo info) {
		fPath.reset();
		int last = lastVisible(s, info);
		for (int i = firstVisible(s, info); i <= last; i++) {
			float x = (float) info.getX(s.getFirstScaleIndex() + i);
			float y = (float) info.getY(s.getPointAt(i).getValue());
			if (fPath.isEmpty()) {
				fPath.moveTo(x, y);
			} else {
				fPath.lineTo(x, y);
			}
		}
		fAppearance.applyOutline(fPaint);
		fPaint.setStrokeWidth(fPaint.getStrokeWidth() * 2);
		c.drawPath(fPath, fPaint);
	}
}
