// Stand-in for the chart base com.welrorel.stockchart (not served): a width and a height in pixels.
package com.welrorel.stockchart.utils;

public class SizeF {

	public float width;
	public float height;

	public SizeF(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
