// Stand-in for the chart base com.welrorel.stockchart (not served): the x and y mappings from values to
// pixels of the plot a series is drawn in.
package com.welrorel.stockchart;

public class SeriesPaintInfo {

	public final PaintInfo X = new PaintInfo();
	public final PaintInfo Y = new PaintInfo();

	public SeriesPaintInfo() {
		X.IsX = true;
	}

	public double getX(double value) {
		return X.get(value);
	}

	public double getY(double value) {
		return Y.get(value);
	}

	public void reset() {
		X.reset();
		Y.reset();
	}

	/** Takes the mappings that the two axes got at the last layout. */
	public void loadFrom(Axis horizontal, Axis vertical) {
		X.loadFrom(horizontal.getPaintInfo());
		Y.loadFrom(vertical.getPaintInfo());
	}
}
