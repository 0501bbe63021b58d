/*
 * Chart factory whose createPlot hook builds ExtendendPlot, so each plot also draws stickers and
 * glyphs.
 */
package com.welrorel.stockchartpro;

import com.welrorel.stockchart.Area;
import com.welrorel.stockchart.DefaultFactory;
import com.welrorel.stockchart.Plot;

public class ExtendedDefaultFactory extends DefaultFactory {

	@Override
	protected Plot createPlot(Area parent) {
		return new ExtendendPlot(parent);
	}
	
}
