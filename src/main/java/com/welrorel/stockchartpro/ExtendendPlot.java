/*
 * Plot that draws stickers, then the sticker held in StickerInfo, then glyphs from the chart's
 * custom object map, after the library's own custom objects; later ones sit on top. An object is
 * drawn only on the plot whose area it names. One SeriesPaintInfo is loaded with that object's own
 * horizontal and vertical axes before each draw.
 */
package com.welrorel.stockchartpro;

import android.graphics.Canvas;

import com.welrorel.stockchart.Area;
import com.welrorel.stockchart.Plot;
import com.welrorel.stockchart.SeriesPaintInfo;
import com.welrorel.stockchart.utils.CustomObjects;
import com.welrorel.stockchartpro.stickers.AbstractSticker;
import com.welrorel.stockchartpro.stickers.StickerList;

public class ExtendendPlot extends Plot {

	/**
	 * Reset once per pass, then reloaded for each object instead of being built per draw.
	 */
	private final SeriesPaintInfo fInfo = new SeriesPaintInfo();
	
	protected ExtendendPlot(Area parent) {
		super(parent);
	}

	@Override
	protected void drawCustomObjects(Canvas c, CustomObjects customObjects) {
		super.drawCustomObjects(c, customObjects);
		
		fInfo.reset();
		StickerList stickers = (StickerList) customObjects.get(StockChartViewPro.OBJECT_STICKER_LIST);
		if (stickers != null) {
			for (AbstractSticker s : stickers) {
				if (getArea().getName().equals(s.getAreaName())){
					fInfo.loadFrom(getArea().getAxis(s.getHorizontalAxis()), getArea().getAxis(s.getVerticalAxis()));
					s.draw(fInfo, c);
				}
			}
		}
		StickerInfo sticker = (StickerInfo) customObjects.get(StockChartViewPro.OBJECT_STICKER_INFO);
		// Matched by reference to the parent area, not by name as the list entries are.
		if (sticker != null && sticker.area == getParent()) {
			fInfo.loadFrom(getArea().getAxis(sticker.sticker.getHorizontalAxis()), getArea().getAxis(sticker.sticker.getVerticalAxis()));
			sticker.sticker.draw(fInfo, c);
		}
		GlyphList glyphs = (GlyphList) customObjects.get(StockChartViewPro.OBJECT_GLYPH_LIST);
		if (glyphs != null) {
			for (Glyph g : glyphs) {
				if (getArea().getName().equals(g.getAreaName())){
					fInfo.loadFrom(getArea().getAxis(g.getHorizontalAxis()), getArea().getAxis(g.getVerticalAxis()));
					g.draw(fInfo, c);
				}
			}
		}
	}
	
}
