/*
 * Image marker placed at a data point (X, Y) on one chart area and drawn through the axes named by
 * its two Side fields. The bitmap itself lives in the process-wide GlyphCache, and the glyph keeps
 * only the cache id. The JSON form stores that id too, so JSON read back gives a visible image
 * only while the cache still knows the id.
 */
package com.welrorel.stockchartpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.welrorel.stockchart.SeriesPaintInfo;
import com.welrorel.stockchart.Side;
import com.welrorel.stockchart.utils.PaintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Glyph {

	private Side fHorizontalAxis = Side.BOTTOM; 
	private Side fVerticalAxis = Side.RIGHT;

	/**
	 * Cache ids start at 1, so this default never resolves to a bitmap, and draw does nothing
	 * until setBitmap is called.
	 */
	private int fBitmapId = Integer.MIN_VALUE;
	private final Paint fPaint = new Paint();
	protected double fX;
	protected double fY;
	private String fAreaName;
	
	public Glyph() {
	}
	
	public Glyph(String areaName) {
		fAreaName = areaName;
	}
	
	public void setBitmap(Bitmap bmp) {
		fBitmapId = GlyphCache.putBitmap(bmp);
	}
	
	public Bitmap getBitmap() {
		return GlyphCache.getBitmap(fBitmapId);
	}
	
	public void draw(SeriesPaintInfo info, Canvas c) {
		Bitmap bmp = getBitmap();
		if (bmp == null) {
			return;
		}
		// Coordinates go through info, which ExtendendPlot loads with this glyph's axes just
		// before calling draw.
		float x = (float) info.getX(fX);
		float y = (float) info.getY(fY);
		PaintUtils.drawBitmap(c, fPaint, bmp, x, y);
	}
	
	public void fromJSONObject(JSONObject json) throws JSONException {
		// Every key is required, and a missing one throws JSONException. Fields are assigned one
		// by one, so a failure partway leaves the earlier ones already changed. Side.valueOf
		// throws IllegalArgumentException on an unknown name.
		fBitmapId = json.getInt("bitmapId");
		fAreaName = json.getString("areaName");
		fX = json.getDouble("x");
		fY = json.getDouble("y");
		fHorizontalAxis = Side.valueOf(json.getString("horizontalAxis"));
		fVerticalAxis = Side.valueOf(json.getString("verticalAxis"));
	}
	
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("bitmapId", fBitmapId);		
		json.put("areaName", fAreaName);	
		json.put("horizontalAxis", fHorizontalAxis);	
		json.put("verticalAxis", fVerticalAxis);		

		json.put("x", fX);		
		json.put("y", fY);
		
		return json;	
	}

	public String getAreaName() {
		return fAreaName;
	}

	public void setAreaName(String areaName) {
		fAreaName = areaName;
	}

	public void setX(double x) {
		this.fX = x;
	}

	public void setY(double y) {
		this.fY = y;
	}

	public double getX() {
		return fX;
	}
	
	public double getY() {
		return fY;
	}	
	
	public Side getHorizontalAxis() {
		return fHorizontalAxis;
	}
	
	public void setHorizontalAxis(Side fHorizontalAxis) {
		this.fHorizontalAxis = fHorizontalAxis;
	}
	
	public Side getVerticalAxis() {
		return fVerticalAxis;
	}
	
	public void setVerticalAxis(Side fVerticalAxis) {
		this.fVerticalAxis = fVerticalAxis;
	}
	
}
