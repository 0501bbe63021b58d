// Stand-in for the chart base com.welrorel.stockchart (not served): the mapping of one axis, from its
// visible values Min..Max to Size pixels of the plot (x grows to the right, y grows upwards).
package com.welrorel.stockchart;

public class PaintInfo {

	public boolean IsX;
	public double Max;
	public double Min;
	public double Size;

	/** The pixel of a value, counted from the plot's left (x) or top (y) edge. */
	public double get(double value) {
		double part = Max == Min ? 0.5 : (value - Min) / (Max - Min);
		return IsX ? part * Size : Size - part * Size;
	}

	/** How many values a run of pixels spans. */
	double getValueLength(double pixels) {
		return Size == 0 ? 0 : pixels * (Max - Min) / Size;
	}

	boolean isValid() {
		return !Double.isNaN(Max) && !Double.isNaN(Min) && Max >= Min && Size > 0;
	}

	void reset() {
		Max = 0;
		Min = 0;
		Size = 0;
	}

	void loadFrom(PaintInfo info) {
		IsX = info.IsX;
		Max = info.Max;
		Min = info.Min;
		Size = info.Size;
	}
}
