// Stand-in for the chart base com.welrorel.stockchart (not served): the chart view. It stacks its areas from
// top to bottom, recalculates their axes from the series, draws them on its canvas, and lets a finger move
// (drag) and zoom (pinch) the x view of the area it touches.
package com.welrorel.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.welrorel.stockchart.utils.CustomObjects;
import com.welrorel.stockchart.utils.DrawingCache;
import com.welrorel.stockchart.utils.PaintUtils;

import java.util.ArrayList;
import java.util.List;

public class StockChartView extends View {

	/** The height of an area without auto height. */
	private static final float FIXED_AREA_HEIGHT_DIPS = 100f;

	private final List<Area> fAreas = new ArrayList<Area>();
	private final List<Series> fSeries = new ArrayList<Series>();
	private final List<Line> fLines = new ArrayList<Line>();
	private final CustomObjects fCustomObjects = new CustomObjects();
	private final DrawingCache fCache = new DrawingCache();
	private final Paint fPaint = new Paint();
	private final RectF fRect = new RectF();
	private final ScaleGestureDetector fScaleDetector;
	private DefaultFactory fFactory = new DefaultFactory();
	private boolean fCacheEnabled = true;
	private Area fTouchedArea;
	private float fLastTouchX;

	public StockChartView(Context context) {
		this(context, null);
	}

	public StockChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StockChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		fScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor());
				return true;
			}
		});
	}

	/** The factory makes the plots of the areas added after this call. */
	protected void setFactory(DefaultFactory factory) {
		fFactory = factory;
	}

	public Area addArea() {
		Area area = new Area(this, "area" + fAreas.size(), fFactory);
		fAreas.add(area);
		return area;
	}

	public Area findAreaByName(String name) {
		for (Area a : fAreas) {
			if (a.getName().equals(name)) {
				return a;
			}
		}
		return null;
	}

	/** A new series in the area, drawn against its bottom and right axes. */
	public Series addSeries(Area area) {
		Series s = new Series("series" + fSeries.size(), area.getName());
		fSeries.add(s);
		return s;
	}

	public Series findSeriesByName(String name) {
		for (Series s : fSeries) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		return null;
	}

	/** The levels drawn across the plots; removing one here takes it off the chart. */
	public List<Line> getLines() {
		return fLines;
	}

	public Line addLine(Area area, Side side, double value) {
		Line line = new Line(area, side, value);
		fLines.add(line);
		return line;
	}

	/** Objects by name, handed to every plot's drawCustomObjects. */
	public CustomObjects getCustomObjects() {
		return fCustomObjects;
	}

	/** With the cache on, the chart is drawn into a bitmap of the view's size and that is copied to the screen. */
	public void setCacheEnabled(boolean enabled) {
		fCacheEnabled = enabled;
		if (!enabled) {
			fCache.recycle();
		}
	}

	/** Recalculates the auto values of every area's axes from the series' points. */
	public void recalc() {
		for (Area a : fAreas) {
			a.recalc();
		}
	}

	List<Series> getSeries() {
		return fSeries;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		recalc();
		if (fCacheEnabled) {
			DrawingCache.Params p = fCache.getParams(canvas);
			p.bitmap.eraseColor(0);
			drawAreas(p.canvas);
			canvas.drawBitmap(p.bitmap, 0, 0, null);
		} else {
			drawAreas(canvas);
		}
	}

	private void drawAreas(Canvas c) {
		float fixed = PaintUtils.dipsToPixels(FIXED_AREA_HEIGHT_DIPS);
		int autoCount = 0;
		for (Area a : fAreas) {
			autoCount += a.isAutoHeight() ? 1 : 0;
		}
		float autoHeight = autoCount == 0 ? 0 : Math.max(0, getHeight() - fixed * (fAreas.size() - autoCount)) / autoCount;
		float top = 0;
		for (Area a : fAreas) {
			float height = a.isAutoHeight() ? autoHeight : fixed;
			fRect.set(0, top, getWidth(), top + height);
			a.layout(fRect, fPaint);
			a.draw(c, fPaint);
			top += height;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		fScaleDetector.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				fTouchedArea = null;
				for (Area a : fAreas) {
					RectF r = a.getPlotRect();
					if (ev.getY() >= r.top && ev.getY() <= r.bottom) {
						fTouchedArea = a;
					}
				}
				fLastTouchX = ev.getX();
				return fTouchedArea != null;
			case MotionEvent.ACTION_MOVE:
				if (ev.getPointerCount() == 1 && !fScaleDetector.isInProgress()) {
					move(fLastTouchX - ev.getX());
				}
				fLastTouchX = ev.getX();
				return true;
			default:
				return true;
		}
	}

	/** Shifts the x view by a run of pixels, not past the first or last value. */
	private void move(float pixels) {
		Axis axis = fTouchedArea == null ? null : fTouchedArea.getBottomAxis();
		if (axis == null || !axis.getAxisRange().isMovable() || !axis.getPaintInfo().isValid()) {
			return;
		}
		AxisRange r = axis.getAxisRange();
		double max = r.getMaxViewValueOrAutoValue();
		double min = r.getMinViewValueOrAutoValue();
		double d = axis.getPaintInfo().getValueLength(pixels);
		d = Math.min(d, Math.max(0, r.getMaxOrAutoValue() - max));
		d = Math.max(d, Math.min(0, r.getMinOrAutoValue() - min));
		r.setViewValues(max + d, min + d);
		invalidate();
	}

	/** Scales the length of the x view within its limits, keeping its end. */
	private void zoom(float factor) {
		Axis axis = fTouchedArea == null ? null : fTouchedArea.getBottomAxis();
		if (axis == null || !axis.getAxisRange().isZoomable() || factor <= 0) {
			return;
		}
		AxisRange r = axis.getAxisRange();
		double max = r.getMaxViewValueOrAutoValue();
		double length = r.limitViewLength((max - r.getMinViewValueOrAutoValue()) / factor);
		r.setViewValues(max, max - length);
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		fCache.recycle();
	}
}
