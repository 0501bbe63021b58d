// Stand-in for the chart base com.welrorel.stockchart (not served): a bitmap as text (Base64 of its PNG) and
// back.
package com.welrorel.stockchart.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	public static String bitmapToString(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static Bitmap stringToBitmap(String str) {
		byte[] png = Base64.decode(str, Base64.NO_WRAP);
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}
}
