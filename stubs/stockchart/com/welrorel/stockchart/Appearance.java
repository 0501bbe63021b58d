// Stand-in for the chart base com.welrorel.stockchart (not served): the colours, gradient and font that a
// part of the chart is drawn with.
package com.welrorel.stockchart;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.welrorel.stockchart.utils.PaintUtils;

import org.json.JSONObject;

public class Appearance {

	public static class Font {
		float fSizeInDips = 10f;
		int fColor = Color.BLACK;

		public void setSizeInDips(float size) {
			fSizeInDips = size;
		}
	}

	private int fPrimaryFillColor = Color.WHITE;
	private int fSecondaryFillColor = Color.WHITE;
	private int fOutlineColor = Color.BLACK;
	private Gradient fGradient = Gradient.NONE;
	private final Font fFont = new Font();

	/** Sets the primary and the secondary fill colour. */
	public void setFillColors(int color) {
		fPrimaryFillColor = color;
		fSecondaryFillColor = color;
	}

	public void setPrimaryFillColor(int color) {
		fPrimaryFillColor = color;
	}

	public void setSecondaryFillColor(int color) {
		fSecondaryFillColor = color;
	}

	public void setOutlineColor(int color) {
		fOutlineColor = color;
	}

	public void setGradient(Gradient gradient) {
		fGradient = gradient;
	}

	public Font getFont() {
		return fFont;
	}

	/** Sets the paint up to fill r; a horizontal gradient runs across r. */
	public void applyFill(Paint p, Rect r) {
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setColor(fPrimaryFillColor);
		p.setShader(fGradient == Gradient.LINEAR_HORIZONTAL
				? new LinearGradient(r.left, 0, r.right, 0, fPrimaryFillColor, fSecondaryFillColor, Shader.TileMode.CLAMP)
				: null);
	}

	public void applyOutline(Paint p) {
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setShader(null);
		p.setColor(fOutlineColor);
		p.setStrokeWidth(PaintUtils.dipsToPixels(1f));
	}

	public void applyText(Paint p) {
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setShader(null);
		p.setColor(fFont.fColor);
		p.setTextSize(PaintUtils.dipsToPixels(fFont.fSizeInDips));
	}

	/** Theme keys: "fill" (both fill colours), "secondaryFill", "outline" and "text", as #RRGGBB or #AARRGGBB. */
	void load(JSONObject json) {
		if (json.has("fill")) {
			setFillColors(Color.parseColor(json.optString("fill")));
		}
		if (json.has("secondaryFill")) {
			fSecondaryFillColor = Color.parseColor(json.optString("secondaryFill"));
		}
		if (json.has("outline")) {
			fOutlineColor = Color.parseColor(json.optString("outline"));
		}
		if (json.has("text")) {
			fFont.fColor = Color.parseColor(json.optString("text"));
		}
	}
}
