// Stand-in for the chart base com.welrorel.stockchart (not served): how an Appearance fills a shape.
package com.welrorel.stockchart;

public enum Gradient {
	/** The primary fill colour only. */
	NONE,
	/** From the primary fill colour on the left to the secondary on the right. */
	LINEAR_HORIZONTAL
}
