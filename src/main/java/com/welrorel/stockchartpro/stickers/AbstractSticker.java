package com.welrorel.stockchartpro.stickers;

import android.graphics.Canvas;

import com.welrorel.stockchart.SeriesPaintInfo;
import com.welrorel.stockchart.Side;

/**
 * A mark drawn over an area's plot, in the values of the two axes it names; info maps them to the
 * plot's pixels.
 */
public abstract class AbstractSticker {

	private final String fAreaName;
	private Side fHorizontalAxis = Side.BOTTOM;
	private Side fVerticalAxis = Side.RIGHT;

	protected AbstractSticker(String areaName) {
		fAreaName = areaName;
	}

	public abstract void draw(SeriesPaintInfo info, Canvas c);

	public String getAreaName() {
		return fAreaName;
	}

	public Side getHorizontalAxis() {
		return fHorizontalAxis;
	}

	public Side getVerticalAxis() {
		return fVerticalAxis;
	}
}
