/*
 * Thumbnail view that draws one chart series over its whole X range, with a draggable window on
 * top whose edges set the chart's X axis view values. setup names the chart and series, and recalc
 * must then run to fill the full-range mapping in fSeriesPaintInfo and mark the thumbnail for
 * redraw. A touch-down picks the edge or body hit and snapshots both edges in pixels. Each move
 * shifts them, converts them back to axis values, writes those to the X axis range and notifies
 * the listener. Drawing uses two bitmap caches: the series thumbnail, redrawn only after recalc,
 * and the full view with the window over it.
 */
package com.welrorel.stockchartpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrorel.stockchart.Appearance;
import com.welrorel.stockchart.Area;
import com.welrorel.stockchart.AxisRange;
import com.welrorel.stockchart.Gradient;
import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.SeriesPaintInfo;
import com.welrorel.stockchart.Side;
import com.welrorel.stockchart.StockChartView;
import com.welrorel.stockchart.Theme;
import com.welrorel.stockchart.utils.DrawingCache;
import com.welrorel.stockchart.utils.MiscUtils;
import com.welrorel.stockchart.utils.PaintUtils;
import com.welrorel.stockchart.utils.SizeF;

public class StockChartScrollerView extends View {
	
	/**
	 * Which part a drag moves: the edge kept in fScrollX1, the one in fScrollX2, or both together.
	 */
	private static enum ScrollType {
		NONE, SIDE_1, SIDE_2, BETWEEN
	};
	
	/**
	 * Receives the new X view max and min after each non-zero drag step and on release.
	 */
	public interface IEventListener {
		void onViewValuesChanged(double max, double min);
	}
	
	/**
	 * Holds the whole view; onDraw repaints into it and then copies it to the screen.
	 */
	private DrawingCache fCache = new DrawingCache();
	/**
	 * Holds only the series thumbnail, repainted when fNeedResetCache is set.
	 */
	private DrawingCache fChartCache = new DrawingCache();
	private StockChartView fChart;
	private String fSeriesName;	
	private SizeF fHandleSize = new SizeF(10f, 30f);
	private Appearance fAppearance = new Appearance(); 
	private Appearance fScrollerAppearance = new Appearance(); 
	private Appearance fHandleAppearance = new Appearance(); 
	private final Paint fPaint = new Paint();
	private Side fXAxisSide = Side.BOTTOM;
	private Side fYAxisSide = Side.RIGHT;
	/**
	 * Maps the series' full range, not the chart's current view, onto this view's pixels; filled
	 * by recalc and sized in drawChart.
	 */
	private final SeriesPaintInfo fSeriesPaintInfo = new SeriesPaintInfo();
	private final RectF fBounds = new RectF();
	private final Rect fTempRect = new Rect();
	private final RectF fTempRectF = new RectF();
	/**
	 * Moved on every ACTION_MOVE, so dx is the step since the previous event, not since
	 * touch-down.
	 */
	private final Point fStartPoint = new Point(); 
	private ScrollType fScrollType = ScrollType.NONE;
	/**
	 * Edge positions in pixels, clamped to 0..view width; getX1 and getX2 read them only while a
	 * drag is active.
	 */
	private float fScrollX1 = 0;
	private float fScrollX2 = 0;
	private IEventListener fEventListener;
	/**
	 * Set by recalc and cleared once the thumbnail has been repainted.
	 */
	private boolean fNeedResetCache = false;
	
	public StockChartScrollerView(Context context) {
		super(context);
		init();
	}

	public StockChartScrollerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public StockChartScrollerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}
	
	public IEventListener getEventListener() {
		return fEventListener;
	}
	
	public void setEventListener(IEventListener listener) {
		fEventListener = listener;
	}
	
	public void setup(StockChartView v, String seriesName) {
		fChart = v; 
		fSeriesName = seriesName;
	}

	public RectF getBounds() {
		fBounds.set(0, 0, getWidth(), getHeight());
		return fBounds;
	}

	public SizeF getHandleSize() {
		return fHandleSize;
	}
	
	public double getMaxX() {
		return fSeriesPaintInfo.X.Max;
	}
	
	public double getMinX() {
		return fSeriesPaintInfo.X.Min;
	}
	
	public double getLength() {
		return getMaxX() - getMinX();
	}
	
	// result:	
	// [0] - x MAX
	// [1] - x MIN
	public double[] getScrollMaxMin() {
		// Edges may have crossed during a drag, so they are ordered first. Example: width 200,
		// full range Min -1 to Max 99, edges 150 and 50 give min -1 + 0.25 * 100 = 24 and max -1 +
		// 0.75 * 100 = 74.
		float x1 = Math.min(fScrollX1, fScrollX2);
		float x2 = Math.max(fScrollX1, fScrollX2);
		float width = getBounds().width();
		double viewLength = fSeriesPaintInfo.X.Max - fSeriesPaintInfo.X.Min;
		double min = fSeriesPaintInfo.X.Min + (x1 / width) * viewLength;
		double max = fSeriesPaintInfo.X.Min + (x2 / width) * viewLength;
		
		return new double[] {max, min};
	}
	
	public AxisRange getXAxisRange(){
		return getArea().getAxis(getXAxisSide()).getAxisRangeOrGlobalAxisRange();
	}
	
	public double getMaxViewValueOrAutoValue(){
		return getXAxisRange().getMaxViewValueOrAutoValue();
	}
	
	public double getMinViewValueOrAutoValue(){
		return getXAxisRange().getMinViewValueOrAutoValue();
	}
	
	public Side getXAxisSide() {
		return fXAxisSide;
	}
	
	public void setXAxisSide(Side side) {
		fXAxisSide = side;
	}
	
	public Side getYAxisSide() {
		return fYAxisSide;
	}
	
	public void setYAxisSide(Side side) {
		fYAxisSide = side;
	}
	
	public Appearance getAppearance() {
		return fAppearance;
	}
	
	public Appearance getHandleAppearance() {
		return fHandleAppearance;
	}
	
	public Appearance getScrollerAppearance() {
		return fScrollerAppearance;
	}
	
	/**
	 * Does nothing when the area cannot be resolved or checkSeries rejects the series, and the
	 * previous mapping stays in place.
	 */
	public void recalc() {
		if (getArea() != null) {
			AxisRange x = new AxisRange();
			x.setAuto(false);
			AxisRange y = new AxisRange();			
			y.setAuto(false);
			
			Series s = getSeries();
			if (checkSeries(s)) {
				// Price extremes over every point, from index 0 to the last.
				double[] maxMin = s.getMaxMinPrice2(0, s.getPointCount() - 1);
				// Leaves one scale index of margin beyond the first and last scale index.
				x.expandValues(s.getLastScaleIndex() + 1f, s.getFirstScaleIndex() - 1f);
				y.expandValues(maxMin[0], maxMin[1]);
				fSeriesPaintInfo.X.IsX = true;
				fSeriesPaintInfo.X.Max = x.getMaxOrAutoValue();
				fSeriesPaintInfo.X.Min = x.getMinOrAutoValue();
				fSeriesPaintInfo.Y.IsX = false;
				fSeriesPaintInfo.Y.Max = y.getMaxOrAutoValue();
				fSeriesPaintInfo.Y.Min = y.getMinOrAutoValue();
				fNeedResetCache = true;
			}				
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Masking strips the pointer index so multi-touch events map to their base action.
		int e = ev.getAction() & MotionEvent.ACTION_MASK;
		int x = (int) ev.getX(); 
		int y = (int) ev.getY();
		// The touch radius widens the hit zones in getScrollType.
		int r = (int) MiscUtils.getTouchRadius(ev);								
		
		switch (e) {
		case MotionEvent.ACTION_DOWN: 
			if (getArea() == null) {
				break;
			}
			// The type is stored last: while it is still NONE, getX1 and getX2 read the axis view
			// values, so the hit test and the snapshot both start from where the window is shown
			// now.
			ScrollType s = getScrollType(x, y, r);
			fScrollX1 = getX1();
			fScrollX2 = getX2();
			fStartPoint.set(x, y);
			fScrollType = s;
			break;
		case MotionEvent.ACTION_MOVE: 
			float dx = x - fStartPoint.x;
			RectF bounds = getBounds(); 
			// A single edge is clamped to 0..width and may pass the other edge.
			if (fScrollType == ScrollType.SIDE_1) {
				fScrollX1 += dx;
				if (fScrollX1 < 0) {
					fScrollX1 = 0;
				} else 
				if (fScrollX1 > bounds.right) {
					fScrollX1 = bounds.right;
				}
			} else 
			if (fScrollType == ScrollType.SIDE_2) {
				fScrollX2 += dx;
				if (fScrollX2 < 0) {
					fScrollX2 = 0;
				} else 
				if (fScrollX2 > bounds.right) {
					fScrollX2 = bounds.right;
				}
			} else 
			if (fScrollType == ScrollType.BETWEEN) {
				// Moving the body keeps width d, and if either edge leaves the view the window is
				// pinned to that border. Example: width 200, edges 150 and 190 (d 40), dx +20
				// pushes x2 to 210, so the edges become 160 and 200.
				float d = Math.abs(fScrollX2 - fScrollX1);
				fScrollX1 += dx;
				fScrollX2 += dx;
				if (fScrollX1 < 0 || fScrollX2 < 0) {
					fScrollX1 = 0;
					fScrollX2 = d;
				} else 
				if (fScrollX1 > bounds.right || fScrollX2 > bounds.right) {
					fScrollX2 = bounds.right;
					fScrollX1 = fScrollX2 - d;
				}
			}
			fStartPoint.set(x, y);
			// A zero step skips the axis update and redraw.
			if (dx != 0) {
				updateViewValues();
				invalidate();			
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: 
			// Reset before the final update; getScrollMaxMin reads fScrollX1 and fScrollX2
			// directly, so the release position is still used, and afterwards getX1 and getX2
			// follow the values just written.
			fScrollType = ScrollType.NONE;
			updateViewValues();
			break;			
		}		
		return true;
	}
	
	private void updateViewValues() {
		if (getArea() != null) {
			AxisRange range = getXAxisRange();
			double[] maxMin = getScrollMaxMin();
			range.setViewValues(maxMin[0], maxMin[1]);
			onViewValuesChanged(maxMin[0], maxMin[1]);
		}
	}
	
	private void onViewValuesChanged(double max, double min) {
		if (fEventListener != null) {
			fEventListener.onViewValuesChanged(max, min);
		}
	}	
	
	/**
	 * Checks run in priority order. First, a touch within r of a view border picks that side's
	 * edge if the edge itself lies within r of that border. Then come nearness to the left edge,
	 * then the right edge, then inside the window. Example: r 20, left edge at 5, touch at 15
	 * gives SIDE_1. When both edges coincide, the left-edge test wins.
	 */
	private ScrollType getScrollType(int x, int y, int r) {
		float x1 = getX1();
		float x2 = getX2();
		float leftmost = Math.min(x1, x2); 
		float rightmost = Math.max(x1, x2);
		if (leftmost - r < 0 && x < r) {
			return ScrollType.SIDE_1;
		} else 
		if (rightmost + r > getWidth() && x > getWidth() - r) {
			return ScrollType.SIDE_2;
		} else
		if (leftmost - r <= x && x <= leftmost + r) {
			return ScrollType.SIDE_1;
		} else 
		if (rightmost - r <= x && x <= rightmost + r) {
			return ScrollType.SIDE_2;
		} else 
		if (leftmost < x && x < rightmost){ 
			return ScrollType.BETWEEN;
		} 
		return ScrollType.NONE;
	}
	
	/**
	 * Only a series with points whose axis sides match the scroller's is measured or drawn.
	 */
	private boolean checkSeries(Series s) {
		return s.hasPoints() && getXAxisSide() == s.getXAxisSide() && getYAxisSide() == s.getYAxisSide();
	}
	
	/**
	 * While dragging this is the live pixel edge; otherwise it is the axis min view value mapped
	 * through the full-range info, so the idle window follows changes made elsewhere.
	 */
	private float getX1() {
		return fScrollType != ScrollType.NONE ? fScrollX1 : (float) fSeriesPaintInfo.getX(getMinViewValueOrAutoValue());		
	}

	private float getX2() {
		return fScrollType != ScrollType.NONE ? fScrollX2 : (float) fSeriesPaintInfo.getX(getMaxViewValueOrAutoValue());			
	}

	private void init() {
		setFocusable(true);
		setWillNotDraw(false);
		
		fAppearance.setFillColors(Color.WHITE);
		fAppearance.setOutlineColor(Color.BLACK);
		
		fScrollerAppearance.setPrimaryFillColor(0x800000ff);
		fScrollerAppearance.setOutlineColor(Color.BLUE);
		
		fHandleAppearance.setGradient(Gradient.LINEAR_HORIZONTAL);		
		fHandleAppearance.setPrimaryFillColor(Color.GRAY);
		fHandleAppearance.setSecondaryFillColor(0xff444444);
		
		// Theme calls run after the defaults above, so they can replace them.
		Theme.fillAppearanceFromCurrentTheme(StockChartScrollerView.class, getAppearance());
		Theme.fillAppearanceFromCurrentTheme(StockChartScrollerView.class, "scrollerAppearance", getScrollerAppearance());
		Theme.fillAppearanceFromCurrentTheme(StockChartScrollerView.class, "handleAppearance", getHandleAppearance());
	}
	
	private void innerDraw(DrawingCache.Params p) {
		if (getArea() == null) {
			drawDummy(p.canvas);
		} else {
			drawChartCached(p.canvas);		
			drawScroller(p.canvas);			
		}
	}
	
	private void drawScroller(Canvas c) {
		float x1 = getX1();
		float x2 = getX2();
		// Both edges at pixel 0 counts as nothing to show, so the window and handles are skipped.
		if (x1 != 0 || x2 != 0) {
			fTempRectF.set(x1, 0, x2, getBounds().bottom);
			// Orders left and right so crossed edges still form a valid rectangle.
			fTempRectF.sort();
			PaintUtils.drawFullRect(c, fPaint, fScrollerAppearance, fTempRectF);	
			drawHandle(c, x1);
			drawHandle(c, x2);			
		}
	}
	
	/**
	 * Centred on edge x and on the view's vertical middle: the default 10 by 30 size gives
	 * x-5..x+5 and centerY-15..centerY+15, with corner radius 5. The rounded integer rect serves
	 * as bounds for the gradient fill.
	 */
	private void drawHandle(Canvas c, float x){
		final float hw = fHandleSize.width / 2f;
		final float hh = fHandleSize.height / 2f;
		float y = getBounds().centerY();
		
		float left = x - hw;
		float right = x + hw;
		float top = y - hh;
		float bottom = y + hh;
		
		fTempRectF.set(left, top, right, bottom);
		fTempRectF.round(fTempRect);
		fHandleAppearance.applyFill(fPaint, fTempRect);
		c.drawRoundRect(fTempRectF, 5, 5, fPaint);		
	}
	
	private void drawDummy(Canvas c) {
		PaintUtils.drawFullRect(c, fPaint, fAppearance, getBounds());
		RectF r = getBounds();
		fAppearance.applyText(fPaint);
		c.drawText("Scroller: Area is not set!", (r.left + r.right) / 2, (r.top + r.bottom) / 2, fPaint);
	}
	
	private void drawChartCached(Canvas c) {
		DrawingCache.Params p = fChartCache.getParams(c);
		// The thumbnail is repainted only after recalc; otherwise the bitmap from the previous
		// pass is reused.
		if (fNeedResetCache) {
			drawChart(p.canvas);
			fNeedResetCache = false;
		}
		c.drawBitmap(p.bitmap, 0, 0, null);
	}
	
	private void drawChart(Canvas c) {		
		RectF r = getBounds();
		PaintUtils.fillRect(c, fPaint, fAppearance, r);
		Series s = getSeries();
		if (checkSeries(s)) {
			// Forces the series visible for the thumbnail and then restores its state, so hiding
			// it on the chart does not blank the scroller.
			boolean visibleState = s.isVisible();
			s.setVisible(true);
			// Sizes the full-range mapping to this view; getX1 and getX2 also map through it.
			fSeriesPaintInfo.X.Size = r.width();
			fSeriesPaintInfo.Y.Size = r.height();
			s.draw(c, fSeriesPaintInfo);
			s.setVisible(visibleState);
			
			PaintUtils.drawRect(c, fPaint, fAppearance, r);		
		}
	}	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases both cache bitmaps when the view leaves the window.
		fCache.recycle();
		fChartCache.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Used when the parent does not fix the size.
		int desiredWidth = 100;
		int desiredHeight = 100;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		//Measure Width
		if (widthMode == MeasureSpec.EXACTLY) {
			//Must be this size
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			width = Math.min(desiredWidth, widthSize);
		} else {
			//Be whatever you want
			width = desiredWidth;
		}

		//Measure Height
		if (heightMode == MeasureSpec.EXACTLY) {
			//Must be this size
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			height = Math.min(desiredHeight, heightSize);
		} else {
			//Be whatever you want
			height = desiredHeight;
		}

		//MUST CALL THIS
		setMeasuredDimension(width, height);		
	}		
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Everything is drawn into the cache bitmap first, then copied to the screen in one call.
		DrawingCache.Params p = fCache.getParams(canvas);
		innerDraw(p);
		canvas.drawBitmap(p.bitmap, 0, 0, null);
	}	
	
	protected Series getSeries() {
		// Null until setup is called or when no series has that name; getArea is then null too,
		// which stops drawing, dragging and recalc.
		return fChart == null ? null : fChart.findSeriesByName(fSeriesName);
	}	
	
	protected Area getArea() {
		Series s = getSeries();
		return s == null ? null : fChart.findAreaByName(s.getAreaName());
	}	
	
}
