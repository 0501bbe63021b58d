// Stand-in for the chart base com.welrorel.stockchart (not served): the points of one data set, drawn in an
// area by a renderer. Point i stands at scale index i on the x axis.
package com.welrorel.stockchart;

import android.graphics.Canvas;

import com.welrorel.stockchart.points.AbstractPoint;
import com.welrorel.stockchart.renderers.AbstractRenderer;
import com.welrorel.stockchart.renderers.LinearRenderer;

import java.util.ArrayList;
import java.util.List;

public class Series {

	/** Points as an indicator reads them. */
	public interface IPointAdapter {
		int getPointCount();

		AbstractPoint getPointAt(int i);
	}

	private final String fName;
	private final String fAreaName;
	private final List<AbstractPoint> fPoints = new ArrayList<AbstractPoint>();
	private AbstractRenderer fRenderer = new LinearRenderer();
	private boolean fVisible = true;

	Series(String name, String areaName) {
		fName = name;
		fAreaName = areaName;
	}

	public String getName() {
		return fName;
	}

	public String getAreaName() {
		return fAreaName;
	}

	public Side getXAxisSide() {
		return Side.BOTTOM;
	}

	public Side getYAxisSide() {
		return Side.RIGHT;
	}

	/** The points, oldest first; the caller adds, replaces and clears them here. */
	public List<AbstractPoint> getPoints() {
		return fPoints;
	}

	public boolean hasPoints() {
		return !fPoints.isEmpty();
	}

	public int getPointCount() {
		return fPoints.size();
	}

	public AbstractPoint getPointAt(int i) {
		return fPoints.get(i);
	}

	public int getFirstScaleIndex() {
		return 0;
	}

	public int getLastScaleIndex() {
		return fPoints.size() - 1;
	}

	/** {max, min} over the highs and lows of points iBegin..iEnd, both included. */
	public double[] getMaxMinPrice2(int iBegin, int iEnd) {
		double max = Double.NaN;
		double min = Double.NaN;
		for (int i = iBegin; i <= iEnd; i++) {
			double[] maxMin = fPoints.get(i).getMaxMin();
			max = Double.isNaN(max) ? maxMin[0] : Math.max(max, maxMin[0]);
			min = Double.isNaN(min) ? maxMin[1] : Math.min(min, maxMin[1]);
		}
		return new double[] {max, min};
	}

	public void setRenderer(AbstractRenderer renderer) {
		fRenderer = renderer;
	}

	public boolean isVisible() {
		return fVisible;
	}

	public void setVisible(boolean visible) {
		fVisible = visible;
	}

	/** Draws the points within info's x range; nothing when hidden. */
	public void draw(Canvas c, SeriesPaintInfo info) {
		if (fVisible && hasPoints()) {
			fRenderer.draw(c, this, info);
		}
	}
}
