// Stand-in for the chart base com.welrorel.stockchart (not served): the side of an area an axis stands on.
package com.welrorel.stockchart;

public enum Side {
	LEFT, TOP, RIGHT, BOTTOM;

	/** The axes on the top and bottom sides carry the x values. */
	boolean isHorizontal() {
		return this == TOP || this == BOTTOM;
	}
}
