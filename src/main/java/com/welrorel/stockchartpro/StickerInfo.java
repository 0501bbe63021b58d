/*
 * Pairs a sticker with the area it is being placed on; ExtendendPlot reads it under
 * OBJECT_STICKER_INFO.
 */
package com.welrorel.stockchartpro;

import com.welrorel.stockchart.Area;
import com.welrorel.stockchartpro.stickers.AbstractSticker;

public class StickerInfo {
	
	public AbstractSticker sticker;
	public Area area;
	public int stickerPoint;

	public StickerInfo(Area area, AbstractSticker sticker) {
		super();
		this.area = area;
		this.sticker = sticker;
	}
	
}
