// Stand-in for the chart base com.welrorel.stockchart (not served): a horizontal band of the chart with a
// plot in the middle and an axis on each side.
package com.welrorel.stockchart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.welrorel.stockchart.utils.PaintUtils;

import java.util.EnumMap;

public class Area {

	private final StockChartView fParent;
	private final String fName;
	private final EnumMap<Side, Axis> fAxes = new EnumMap<Side, Axis>(Side.class);
	private final EnumMap<Side, Float> fAxisSizes = new EnumMap<Side, Float>(Side.class);
	private final Plot fPlot;
	private final Appearance fAppearance = new Appearance();
	private final RectF fRect = new RectF();
	private final RectF fPlotRect = new RectF();
	private boolean fAutoHeight = true;
	private int fLeftMarginInDips;
	private int fRightMarginInDips;

	Area(StockChartView parent, String name, DefaultFactory factory) {
		fParent = parent;
		fName = name;
		for (Side side : Side.values()) {
			fAxes.put(side, new Axis(side));
		}
		fAppearance.setFillColors(Color.WHITE);
		fAppearance.setOutlineColor(Color.LTGRAY);
		Theme.fillAppearanceFromCurrentTheme(Area.class, fAppearance);
		fPlot = factory.createPlot(this);
	}

	public String getName() {
		return fName;
	}

	public Axis getAxis(Side side) {
		return fAxes.get(side);
	}

	public Axis getLeftAxis() {
		return getAxis(Side.LEFT);
	}

	public Axis getTopAxis() {
		return getAxis(Side.TOP);
	}

	public Axis getRightAxis() {
		return getAxis(Side.RIGHT);
	}

	public Axis getBottomAxis() {
		return getAxis(Side.BOTTOM);
	}

	/** Areas with auto height share the chart's height left over by the others, which keep a fixed one. */
	public void setAutoHeight(boolean autoHeight) {
		fAutoHeight = autoHeight;
	}

	/** The space in dips kept free left and right of the area's axes. */
	public void setGlobalMargins(int left, int right) {
		fLeftMarginInDips = left;
		fRightMarginInDips = right;
	}

	boolean isAutoHeight() {
		return fAutoHeight;
	}

	StockChartView getParent() {
		return fParent;
	}

	Appearance getAppearance() {
		return fAppearance;
	}

	RectF getPlotRect() {
		return fPlotRect;
	}

	/** Sets the auto values of the axes: x spans the series' points, y their prices within the x view. */
	void recalc() {
		for (Side side : Side.values()) {
			if (side.isHorizontal()) {
				double max = Double.NaN;
				double min = Double.NaN;
				for (Series s : fParent.getSeries()) {
					if (fName.equals(s.getAreaName()) && s.getXAxisSide() == side && s.hasPoints()) {
						max = nanMax(max, s.getLastScaleIndex() + 0.5);
						min = nanMin(min, s.getFirstScaleIndex() - 0.5);
					}
				}
				getAxis(side).getAxisRange().setAutoValues(max, min);
			}
		}
		for (Side side : Side.values()) {
			if (!side.isHorizontal()) {
				double max = Double.NaN;
				double min = Double.NaN;
				for (Series s : fParent.getSeries()) {
					if (fName.equals(s.getAreaName()) && s.getYAxisSide() == side && s.hasPoints()) {
						AxisRange x = getAxis(s.getXAxisSide()).getAxisRange();
						int first = (int) Math.max(0, Math.ceil(x.getMinViewValueOrAutoValue()) - s.getFirstScaleIndex());
						int last = (int) Math.min(s.getPointCount() - 1, Math.floor(x.getMaxViewValueOrAutoValue()) - s.getFirstScaleIndex());
						if (first <= last) {
							double[] maxMin = s.getMaxMinPrice2(first, last);
							max = nanMax(max, maxMin[0]);
							min = nanMin(min, maxMin[1]);
						}
					}
				}
				getAxis(side).getAxisRange().setAutoValues(max, min);
			}
		}
	}

	/** Places the plot and the axes within r. */
	void layout(RectF r, Paint p) {
		fRect.set(r);
		float top = getTopAxis().getSize(p);
		float bottom = getBottomAxis().getSize(p);
		float plotHeight = Math.max(0, r.height() - top - bottom);
		getLeftAxis().layout(plotHeight, p);
		getRightAxis().layout(plotHeight, p);
		float left = r.left + PaintUtils.dipsToPixels(fLeftMarginInDips) + getLeftAxis().getSize(p);
		float right = r.right - PaintUtils.dipsToPixels(fRightMarginInDips) - getRightAxis().getSize(p);
		fPlotRect.set(left, r.top + top, Math.max(left, right), r.top + top + plotHeight);
		getTopAxis().layout(fPlotRect.width(), p);
		getBottomAxis().layout(fPlotRect.width(), p);
		for (Side side : Side.values()) {
			fAxisSizes.put(side, getAxis(side).getSize(p));
		}
	}

	void draw(Canvas c, Paint p) {
		PaintUtils.fillRect(c, p, fAppearance, fRect);
		fPlot.draw(c);
		for (Side side : Side.values()) {
			getAxis(side).draw(c, fPlotRect, fAxisSizes.get(side), p);
		}
		for (Line line : fParent.getLines()) {
			if (line.getArea() == this) {
				line.drawLabel(c, p);
			}
		}
	}

	private static double nanMax(double a, double b) {
		return Double.isNaN(a) ? b : Math.max(a, b);
	}

	private static double nanMin(double a, double b) {
		return Double.isNaN(a) ? b : Math.min(a, b);
	}
}
