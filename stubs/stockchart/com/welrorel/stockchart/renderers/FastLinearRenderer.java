// Stand-in for the chart base com.welrorel.stockchart (not served): the same line as LinearRenderer, drawn as
// plain segments without anti-aliasing.
package com.welrorel.stockchart.renderers;

import android.graphics.Canvas;

import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.SeriesPaintInfo;

public class FastLinearRenderer extends AbstractRenderer {

	@Override
	public void draw(Canvas c, Series s, SeriesPaintInfo info) {
		int first = firstVisible(s, info);
		int last = lastVisible(s, info);
		if (last <= first) {
			return;
		}
		float[] lines = new float[(last - first) * 4];
		for (int i = first, k = 0; i < last; i++, k += 4) {
			lines[k] = (float) info.getX(s.getFirstScaleIndex() + i);
			lines[k + 1] = (float) info.getY(s.getPointAt(i).getValue());
			lines[k + 2] = (float) info.getX(s.getFirstScaleIndex() + i + 1);
			lines[k + 3] = (float) info.getY(s.getPointAt(i + 1).getValue());
		}
		fAppearance.applyOutline(fPaint);
		fPaint.setAntiAlias(false);
		c.drawLines(lines, fPaint);
	}
}
