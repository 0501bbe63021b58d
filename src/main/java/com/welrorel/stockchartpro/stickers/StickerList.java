package com.welrorel.stockchartpro.stickers;

import java.util.ArrayList;

/** The stickers drawn over the chart, each in the area it names. */
public class StickerList extends ArrayList<AbstractSticker> {
}
