package com.welrorel.stockchartpro;

import java.util.ArrayList;

/** The glyphs drawn over the chart, each in the area it names. */
public class GlyphList extends ArrayList<Glyph> {
}
