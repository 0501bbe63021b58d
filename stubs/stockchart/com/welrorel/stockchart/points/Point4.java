// Stand-in for the chart base com.welrorel.stockchart (not served): a candle: open, high, low, close at
// value indexes 0 to 3.
package com.welrorel.stockchart.points;

public class Point4 extends AbstractPoint {

	public Point4(double open, double high, double low, double close) {
		super(open, high, low, close);
	}
}
