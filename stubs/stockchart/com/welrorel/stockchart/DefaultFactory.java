// Stand-in for the chart base com.welrorel.stockchart (not served): makes the plot of each new area.
package com.welrorel.stockchart;

public class DefaultFactory {

	protected Plot createPlot(Area parent) {
		return new Plot(parent);
	}
}
