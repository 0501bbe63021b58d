/*
 * Process-wide static store that deduplicates glyph bitmaps by their string encoding and hands out
 * integer ids. Each id maps to its encoding for good. Decoded bitmaps are built lazily on the
 * first getBitmap and dropped by recycle, and the next getBitmap decodes them again.
 */
package com.welrorel.stockchartpro;

import android.graphics.Bitmap;

import com.welrorel.stockchart.utils.BitmapUtils;

import java.util.HashMap;

public class GlyphCache {
	
	private static final HashMap<String, Integer> fGlyphToId = new HashMap<String, Integer>();
	private static final HashMap<Integer, String> fIdToGlyph = new HashMap<Integer, String>();
	private static final HashMap<Integer, Bitmap> fIdToBitmap = new HashMap<Integer, Bitmap>();
	private static int fId = 0;

	public static int putBitmap(Bitmap bmp) {
		String str = BitmapUtils.bitmapToString(bmp);
		return put(str);
	}
	
	private static int put(String glyph) {
		Integer id = fGlyphToId.get(glyph);
		if (id == null) {
			// Pre-increment makes the first id 1, and an identical encoding gets its existing id
			// back.
			fId++;
			fGlyphToId.put(glyph, fId);
			fIdToGlyph.put(fId, glyph);
			id = fId;
		}
		return id;
	}
	
	private static String get(int id) {
		return fIdToGlyph.get(id);
	}
	
	public static Bitmap getBitmap(int id) {
		Bitmap bmp = fIdToBitmap.get(id);
		if (bmp == null) {
			String str = get(id);
			if (str == null) {
				bmp = null;
			} else {
				bmp = BitmapUtils.stringToBitmap(str);
				fIdToBitmap.put(id, bmp);
			}
		}
		return bmp;
	}
	
	public static void recycle() {
		for (Bitmap b : fIdToBitmap.values()) {
			b.recycle();
		}
		fIdToBitmap.clear();
	}
	
}
