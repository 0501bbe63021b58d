// Stand-in for the chart base com.welrorel.stockchart (not served): the colours of the chart's parts, read
// from a JSON resource of the form {"ClassName": {"appearanceName": {"fill": "#AARRGGBB", ...}}}.
package com.welrorel.stockchart;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Theme {

	private static Theme sCurrentTheme;

	private final JSONObject fJson;

	private Theme(JSONObject json) {
		fJson = json;
	}

	/** Null until a theme is set. */
	public static Theme getCurrentTheme() {
		return sCurrentTheme;
	}

	/** Parts made after this call take their colours from the raw resource. */
	public static void setCurrentThemeFromResources(Context context, int rawId) throws IOException, JSONException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = context.getResources().openRawResource(rawId)) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		}
		sCurrentTheme = new Theme(new JSONObject(out.toString("UTF-8")));
	}

	public static void fillAppearanceFromCurrentTheme(Class<?> type, Appearance appearance) {
		fillAppearanceFromCurrentTheme(type, "appearance", appearance);
	}

	/** Leaves the appearance as it is when there is no theme or the theme names no such class or appearance. */
	public static void fillAppearanceFromCurrentTheme(Class<?> type, String name, Appearance appearance) {
		if (sCurrentTheme != null) {
			JSONObject forType = sCurrentTheme.fJson.optJSONObject(type.getSimpleName());
			JSONObject json = forType == null ? null : forType.optJSONObject(name);
			if (json != null) {
				appearance.load(json);
			}
		}
	}
}
