// Stand-in for the chart base com.welrorel.stockchart (not served): the values of one point of a series.
package com.welrorel.stockchart.points;

public abstract class AbstractPoint {

	private final double[] fValues;

	protected AbstractPoint(double... values) {
		fValues = values;
	}

	/** An index past the last value gives the last value, so a one-value point answers every index. */
	public double getValueAt(int i) {
		return fValues[Math.min(i, fValues.length - 1)];
	}

	/** The last value (a candle's close), which a line is drawn through. */
	public double getValue() {
		return fValues[fValues.length - 1];
	}

	protected void setValueAt(int i, double value) {
		fValues[i] = value;
	}

	/** {max, min} of the point's values. */
	public double[] getMaxMin() {
		double max = fValues[0];
		double min = fValues[0];
		for (double v : fValues) {
			max = Math.max(max, v);
			min = Math.min(min, v);
		}
		return new double[] {max, min};
	}
}
