// Stand-in for the chart base com.welrorel.stockchart (not served): the inner rectangle of an area, where
// its grid, its series, the chart's lines and the chart's custom objects are drawn.
package com.welrorel.stockchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.welrorel.stockchart.utils.CustomObjects;

public class Plot {

	private final Area fParent;
	private final Paint fPaint = new Paint();
	private final RectF fRect = new RectF();
	private final SeriesPaintInfo fInfo = new SeriesPaintInfo();

	protected Plot(Area parent) {
		fParent = parent;
	}

	public Area getArea() {
		return fParent;
	}

	public Area getParent() {
		return fParent;
	}

	/** Draws in plot coordinates: the canvas is clipped to the plot and its origin moved to the plot's corner. */
	void draw(Canvas c) {
		RectF r = fParent.getPlotRect();
		if (r.width() <= 0 || r.height() <= 0) {
			return;
		}
		c.save();
		c.clipRect(r);
		c.translate(r.left, r.top);
		fRect.set(0, 0, r.width(), r.height());
		drawGrid(c);
		StockChartView chart = fParent.getParent();
		for (Series s : chart.getSeries()) {
			if (fParent.getName().equals(s.getAreaName())) {
				fInfo.loadFrom(fParent.getAxis(s.getXAxisSide()), fParent.getAxis(s.getYAxisSide()));
				if (fInfo.X.isValid() && fInfo.Y.isValid()) {
					s.draw(c, fInfo);
				}
			}
		}
		for (Line line : chart.getLines()) {
			if (line.getArea() == fParent) {
				line.draw(c, fRect);
			}
		}
		drawCustomObjects(c, chart.getCustomObjects());
		c.restore();
	}

	private void drawGrid(Canvas c) {
		fParent.getAppearance().applyOutline(fPaint);
		for (Side side : Side.values()) {
			Axis axis = fParent.getAxis(side);
			for (double v : axis.getScaleValues()) {
				float p = (float) axis.getPaintInfo().get(v);
				if (side.isHorizontal()) {
					c.drawLine(p, 0, p, fRect.bottom, fPaint);
				} else {
					c.drawLine(0, p, fRect.right, p, fPaint);
				}
			}
		}
	}

	/** The base plot draws no custom objects. */
	protected void drawCustomObjects(Canvas c, CustomObjects customObjects) {
	}
}
