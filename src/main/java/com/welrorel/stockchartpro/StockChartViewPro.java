package com.welrorel.stockchartpro;

import android.content.Context;
import android.util.AttributeSet;

import com.welrorel.stockchart.StockChartView;

/**
 * The chart with the project's plots: every area gets an ExtendendPlot, which draws the stickers and
 * glyphs put into the custom objects under the names below.
 */
public class StockChartViewPro extends StockChartView {

	/** A StickerList. */
	public static final String OBJECT_STICKER_LIST = "stickerList";
	/** The StickerInfo of the sticker being placed. */
	public static final String OBJECT_STICKER_INFO = "stickerInfo";
	/** A GlyphList. */
	public static final String OBJECT_GLYPH_LIST = "glyphList";

	public StockChartViewPro(Context context) {
		this(context, null);
	}

	public StockChartViewPro(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StockChartViewPro(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFactory(new ExtendedDefaultFactory());
	}
}
