// Stand-in for the chart base com.welrorel.stockchart (not served): the values of an axis. Auto values come
// from the series (at recalc) or, with auto off, from expandValues; the view values are the visible part.
package com.welrorel.stockchart;

public class AxisRange {

	public enum ViewValues {
		/** Moves the view, keeping its length, so that it ends at the last value. */
		SCROLL_TO_LAST
	}

	private boolean fAuto = true;
	private double fMaxValue = Double.NaN;
	private double fMinValue = Double.NaN;
	private double fAutoMaxValue = Double.NaN;
	private double fAutoMinValue = Double.NaN;
	private double fMaxViewValue = Double.NaN;
	private double fMinViewValue = Double.NaN;
	private double fMaxViewLength = Double.NaN;
	private double fMinViewLength = Double.NaN;
	private double fMargin;
	private boolean fMarginAbsolute;
	private boolean fZoomable = true;
	private boolean fMovable = true;
	private boolean fScrollToLast;

	public void setAuto(boolean auto) {
		fAuto = auto;
	}

	/** Widens the values set so far (none at first) to take in max and min. */
	public void expandValues(double max, double min) {
		fMaxValue = Double.isNaN(fMaxValue) ? max : Math.max(fMaxValue, max);
		fMinValue = Double.isNaN(fMinValue) ? min : Math.min(fMinValue, min);
	}

	/** The margin is added above the auto maximum and below the auto minimum: a part of their distance, or absolute. */
	public void setMargin(double margin, boolean absolute) {
		fMargin = margin;
		fMarginAbsolute = absolute;
	}

	public double getMaxOrAutoValue() {
		return fAuto ? fAutoMaxValue + getMarginValue() : fMaxValue;
	}

	public double getMinOrAutoValue() {
		return fAuto ? fAutoMinValue - getMarginValue() : fMinValue;
	}

	public double getMaxViewValueOrAutoValue() {
		return Double.isNaN(fMaxViewValue) ? getMaxOrAutoValue() : fMaxViewValue;
	}

	/** Without view values, the view is the last part of the values, as long as the view length limits allow. */
	public double getMinViewValueOrAutoValue() {
		if (!Double.isNaN(fMinViewValue)) {
			return fMinViewValue;
		}
		double max = getMaxOrAutoValue();
		return max - limitViewLength(max - getMinOrAutoValue());
	}

	public void setViewValues(double max, double min) {
		fMaxViewValue = max;
		fMinViewValue = min;
	}

	/** Applied at the next recalc, when the last value is known. */
	public void setViewValues(ViewValues values) {
		fScrollToLast = values == ViewValues.SCROLL_TO_LAST;
	}

	/** Bounds the length of the view, and so how far it can be zoomed. */
	public void setMaxMinViewLength(double max, double min) {
		fMaxViewLength = max;
		fMinViewLength = min;
	}

	public void setZoomable(boolean zoomable) {
		fZoomable = zoomable;
	}

	public void setMovable(boolean movable) {
		fMovable = movable;
	}

	boolean isZoomable() {
		return fZoomable;
	}

	boolean isMovable() {
		return fMovable;
	}

	double limitViewLength(double length) {
		if (!Double.isNaN(fMaxViewLength) && length > fMaxViewLength) {
			return fMaxViewLength;
		}
		if (!Double.isNaN(fMinViewLength) && length < fMinViewLength) {
			return fMinViewLength;
		}
		return length;
	}

	/** Set by the area's recalc from its series; NaN when they have no points. */
	void setAutoValues(double max, double min) {
		fAutoMaxValue = max;
		fAutoMinValue = min;
		if (fScrollToLast && !Double.isNaN(fMaxViewValue)) {
			double length = fMaxViewValue - fMinViewValue;
			fMaxViewValue = getMaxOrAutoValue();
			fMinViewValue = fMaxViewValue - length;
		}
		fScrollToLast = false;
	}

	private double getMarginValue() {
		return fMarginAbsolute ? fMargin : (fAutoMaxValue - fAutoMinValue) * fMargin;
	}
}
