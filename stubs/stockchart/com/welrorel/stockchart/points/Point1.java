// Stand-in for the chart base com.welrorel.stockchart (not served): a point of one value.
package com.welrorel.stockchart.points;

public class Point1 extends AbstractPoint {

	public Point1() {
		super(0d);
	}

	public void setValue(double value) {
		setValueAt(0, value);
	}
}
