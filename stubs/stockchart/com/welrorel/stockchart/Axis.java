// Stand-in for the chart base com.welrorel.stockchart (not served): one side of an area: a band with the
// scale (ticks and labels) of the values its series are drawn against.
package com.welrorel.stockchart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.welrorel.stockchart.utils.PaintUtils;

import java.util.ArrayList;
import java.util.Locale;

public class Axis {

	public interface ILabelFormatProvider {
		String getAxisLabel(Axis axis, double value);
	}

	/** Fills values with at most maxCount scale values within the axis' view (info.Min..info.Max). */
	public interface IScaleValuesProvider {
		void getScaleValues(PaintInfo info, int maxCount, ArrayList<Double> values);
	}

	private final Side fSide;
	private final AxisRange fAxisRange = new AxisRange();
	private final Appearance fAppearance = new Appearance();
	private final Appearance fScaleAppearance = new Appearance();
	private final PaintInfo fPaintInfo = new PaintInfo();
	private final ArrayList<Double> fScaleValues = new ArrayList<Double>();
	private final RectF fRect = new RectF();
	private float fSizeInDips;
	private float fScaleSizeInDips = 4f;
	private float fScaleLabelSpacingInDips = 2f;
	private boolean fAutoSize;
	private boolean fDrawMin = true;
	private ILabelFormatProvider fLabelFormatProvider;
	private IScaleValuesProvider fScaleValuesProvider;

	Axis(Side side) {
		fSide = side;
		fSizeInDips = side.isHorizontal() ? 20f : 50f;
		fPaintInfo.IsX = side.isHorizontal();
		fAppearance.setFillColors(Color.WHITE);
		fScaleAppearance.setOutlineColor(Color.GRAY);
		Theme.fillAppearanceFromCurrentTheme(Axis.class, fAppearance);
		Theme.fillAppearanceFromCurrentTheme(Axis.class, "scaleAppearance", fScaleAppearance);
	}

	public AxisRange getAxisRange() {
		return fAxisRange;
	}

	/** Each axis here has a range of its own; no range is shared between areas. */
	public AxisRange getAxisRangeOrGlobalAxisRange() {
		return fAxisRange;
	}

	public Appearance getScaleAppearance() {
		return fScaleAppearance;
	}

	/** The band's height (top, bottom) or width (left, right); 0 hides the axis. */
	public void setSizeInDips(float size) {
		fSizeInDips = size;
	}

	/** The length of the ticks. */
	public void setScaleSizeInDips(float size) {
		fScaleSizeInDips = size;
	}

	/** The gap between a tick and its label. */
	public void setScaleLabelSpacingInDips(float spacing) {
		fScaleLabelSpacingInDips = spacing;
	}

	/** Widens a left or right band to its widest label. */
	public void setAutoSize(boolean autoSize) {
		fAutoSize = autoSize;
	}

	/** Whether the lowest scale value gets a label. */
	public void setDrawMin(boolean drawMin) {
		fDrawMin = drawMin;
	}

	public void setLabelFormatProvider(ILabelFormatProvider provider) {
		fLabelFormatProvider = provider;
	}

	public void setScaleValuesProvider(IScaleValuesProvider provider) {
		fScaleValuesProvider = provider;
	}

	PaintInfo getPaintInfo() {
		return fPaintInfo;
	}

	ArrayList<Double> getScaleValues() {
		return fScaleValues;
	}

	String getLabel(double value) {
		if (fLabelFormatProvider != null) {
			return fLabelFormatProvider.getAxisLabel(this, value);
		}
		double step = fScaleValues.size() > 1 ? fScaleValues.get(1) - fScaleValues.get(0) : fPaintInfo.Max - fPaintInfo.Min;
		int digits = step > 0 ? Math.max(0, (int) -Math.floor(Math.log10(step))) : 2;
		return String.format(Locale.US, "%." + digits + "f", value);
	}

	/** Maps the view onto the plot's length along this side and works out the scale values. */
	void layout(float plotLength, Paint p) {
		fPaintInfo.Max = fAxisRange.getMaxViewValueOrAutoValue();
		fPaintInfo.Min = fAxisRange.getMinViewValueOrAutoValue();
		fPaintInfo.Size = plotLength;
		fScaleValues.clear();
		if (!fPaintInfo.isValid()) {
			return;
		}
		fScaleAppearance.applyText(p);
		float labelSize = fSide.isHorizontal() ? p.getTextSize() * 6 : p.getTextSize() * 3;
		int maxCount = Math.max(1, (int) (plotLength / labelSize));
		if (fScaleValuesProvider != null) {
			fScaleValuesProvider.getScaleValues(fPaintInfo, maxCount, fScaleValues);
		} else {
			fillNiceValues(maxCount);
		}
	}

	/** The band's size in pixels; a left or right band with auto size grows to fit its labels. */
	float getSize(Paint p) {
		float size = PaintUtils.dipsToPixels(fSizeInDips);
		if (fAutoSize && !fSide.isHorizontal() && fSizeInDips > 0) {
			fScaleAppearance.applyText(p);
			float widest = 0;
			for (double v : fScaleValues) {
				widest = Math.max(widest, p.measureText(getLabel(v)));
			}
			size = Math.max(size, PaintUtils.dipsToPixels(fScaleSizeInDips + 2 * fScaleLabelSpacingInDips) + widest);
		}
		return size;
	}

	/** Draws the band beside the plot, its ticks and its labels. */
	void draw(Canvas c, RectF plot, float size, Paint p) {
		if (size <= 0) {
			return;
		}
		switch (fSide) {
			case LEFT: fRect.set(plot.left - size, plot.top, plot.left, plot.bottom); break;
			case RIGHT: fRect.set(plot.right, plot.top, plot.right + size, plot.bottom); break;
			case TOP: fRect.set(plot.left, plot.top - size, plot.right, plot.top); break;
			default: fRect.set(plot.left, plot.bottom, plot.right, plot.bottom + size); break;
		}
		PaintUtils.fillRect(c, p, fAppearance, fRect);
		float tick = PaintUtils.dipsToPixels(fScaleSizeInDips);
		float gap = PaintUtils.dipsToPixels(fScaleLabelSpacingInDips);
		for (int i = 0; i < fScaleValues.size(); i++) {
			double v = fScaleValues.get(i);
			float pos = (float) fPaintInfo.get(v) + (fSide.isHorizontal() ? plot.left : plot.top);
			fScaleAppearance.applyOutline(p);
			drawTick(c, pos, tick, p);
			if (fDrawMin || i > 0) {
				fScaleAppearance.applyText(p);
				drawLabel(c, getLabel(v), pos, tick + gap, p);
			}
		}
	}

	private void drawTick(Canvas c, float pos, float tick, Paint p) {
		switch (fSide) {
			case LEFT: c.drawLine(fRect.right - tick, pos, fRect.right, pos, p); break;
			case RIGHT: c.drawLine(fRect.left, pos, fRect.left + tick, pos, p); break;
			case TOP: c.drawLine(pos, fRect.bottom - tick, pos, fRect.bottom, p); break;
			default: c.drawLine(pos, fRect.top, pos, fRect.top + tick, p); break;
		}
	}

	/** Draws a label at pos along the band, offset from the plot's edge. */
	void drawLabel(Canvas c, String text, float pos, float offset, Paint p) {
		if (text == null) {
			return;
		}
		float half = (p.descent() + p.ascent()) / 2;
		switch (fSide) {
			case LEFT:
				p.setTextAlign(Paint.Align.RIGHT);
				c.drawText(text, fRect.right - offset, pos - half, p);
				break;
			case RIGHT:
				p.setTextAlign(Paint.Align.LEFT);
				c.drawText(text, fRect.left + offset, pos - half, p);
				break;
			case TOP:
				p.setTextAlign(Paint.Align.CENTER);
				c.drawText(text, pos, fRect.bottom - offset - p.descent(), p);
				break;
			default:
				p.setTextAlign(Paint.Align.CENTER);
				c.drawText(text, pos, fRect.top + offset - p.ascent(), p);
				break;
		}
		p.setTextAlign(Paint.Align.LEFT);
	}

	RectF getRect() {
		return fRect;
	}

	/** Round steps of 1, 2 or 5 times a power of ten, at most maxCount of them within the view. */
	private void fillNiceValues(int maxCount) {
		double length = fPaintInfo.Max - fPaintInfo.Min;
		if (length <= 0) {
			fScaleValues.add(fPaintInfo.Min);
			return;
		}
		double raw = length / maxCount;
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		double n = raw / power;
		double step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * power;
		double first = Math.ceil(fPaintInfo.Min / step) * step;
		for (int i = 0; first + i * step <= fPaintInfo.Max; i++) {
			fScaleValues.add(first + i * step);
		}
	}
}
