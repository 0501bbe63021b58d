// Stand-in for the chart base com.welrorel.stockchart (not served): a level across an area's plot at one
// value of an axis, with that value labelled on the axis.
package com.welrorel.stockchart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welrorel.stockchart.utils.PaintUtils;

public class Line {

	private final Area fArea;
	private final Side fSide;
	private final double fValue;
	private final Appearance fAppearance = new Appearance();
	private final Paint fPaint = new Paint();
	private final Rect fBox = new Rect();
	private float fScaleSizeInDips = 2f;

	Line(Area area, Side side, double value) {
		fArea = area;
		fSide = side;
		fValue = value;
		fAppearance.setFillColors(Color.BLUE);
		fAppearance.setOutlineColor(Color.BLUE);
		fAppearance.getFont().fColor = Color.WHITE;
		Theme.fillAppearanceFromCurrentTheme(Line.class, fAppearance);
	}

	public Appearance getAppearance() {
		return fAppearance;
	}

	public double getValue() {
		return fValue;
	}

	/** The padding around the value's label on the axis. */
	public void setScaleSizeInDips(float size) {
		fScaleSizeInDips = size;
	}

	Area getArea() {
		return fArea;
	}

	/** Draws the level in plot coordinates (plot is the plot's own rectangle). */
	void draw(Canvas c, RectF plot) {
		PaintInfo info = fArea.getAxis(fSide).getPaintInfo();
		if (!info.isValid()) {
			return;
		}
		float pos = (float) info.get(fValue);
		fAppearance.applyOutline(fPaint);
		if (info.IsX) {
			c.drawLine(pos, 0, pos, plot.bottom, fPaint);
		} else {
			c.drawLine(0, pos, plot.right, pos, fPaint);
		}
	}

	/** Draws the value in a box of the fill colour on the axis band, when it is within the plot. */
	void drawLabel(Canvas c, Paint p) {
		Axis axis = fArea.getAxis(fSide);
		PaintInfo info = axis.getPaintInfo();
		RectF band = axis.getRect();
		if (!info.isValid() || band.width() <= 0 || band.height() <= 0 || fValue < info.Min || fValue > info.Max) {
			return;
		}
		RectF plot = fArea.getPlotRect();
		float pos = (float) info.get(fValue) + (info.IsX ? plot.left : plot.top);
		String text = axis.getLabel(fValue);
		fAppearance.applyText(p);
		float pad = PaintUtils.dipsToPixels(fScaleSizeInDips);
		float half = (p.descent() - p.ascent()) / 2 + pad;
		RectF box = info.IsX
				? new RectF(pos - p.measureText(text) / 2 - pad, band.top, pos + p.measureText(text) / 2 + pad, band.bottom)
				: new RectF(band.left, pos - half, band.right, pos + half);
		box.roundOut(fBox);
		fAppearance.applyFill(fPaint, fBox);
		c.drawRect(box, fPaint);
		axis.drawLabel(c, text, pos, pad, p);
	}
}
