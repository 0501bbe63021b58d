/*
 * Checks that dragging the band of a StockChartScrollerView over an eleven-point chart shifts the
 * chart's bottom-axis view range by the dragged distance and reports the new max and min to the
 * scroller's listener.
 */
package com.welrorel.stockchartpro;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.welrorel.stockchart.Area;
import com.welrorel.stockchart.AxisRange;
import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.points.Point4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dragging the scroller's band moves the chart's visible part of the series. */
@RunWith(RobolectricTestRunner.class)
public class StockChartScrollerViewTest {

    @Test
    public void draggingTheBandMovesTheChartsViewValues() {
        Context context = RuntimeEnvironment.getApplication();
        StockChartViewPro chart = new StockChartViewPro(context);
        Area area = chart.addArea();
        Series series = chart.addSeries(area);
        for (int i = 0; i <= 10; i++) {
            series.getPoints().add(new Point4(i, i + 1, i - 1, i + 0.5));
        }
        chart.recalc();
        AxisRange range = area.getBottomAxis().getAxisRange();
        // Shows indexes 4 to 8 of the 0..10 series; the first argument is the max and the second
        // the min, as the assertions at the end show.
        range.setViewValues(8, 4);

        StockChartScrollerView scroller = new StockChartScrollerView(context);
        scroller.setup(chart, series.getName());
        // Laying the scroller out at 220 by 40 pixels gives the width that the pixel arithmetic
        // below relies on.
        scroller.layout(0, 0, 220, 40);
        scroller.recalc();
        // Drawing maps the values onto the scroller's pixels.
        scroller.draw(new Canvas(Bitmap.createBitmap(220, 40, Bitmap.Config.ARGB_8888)));
        final double[] changed = new double[2];
        // The listener gets max first, then min; the array lets the lambda keep both.
        scroller.setEventListener((max, min) -> {
            changed[0] = max;
            changed[1] = min;
        });

        // The scroller spans indexes -1..11 over 220 pixels, so the band 4..8 lies at 91.7..165 and
        // 44 pixels are 2.4 indexes.
        assertEquals(11, scroller.getMaxX(), 1e-9);
        assertEquals(-1, scroller.getMinX(), 1e-9);
        // Pressing at 128 falls inside the band, and moving to 172 drags it 44 pixels, so 4..8
        // becomes 6.4..10.4.
        scroller.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 128, 20, 0));
        scroller.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 172, 20, 0));
        scroller.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 172, 20, 0));

        assertEquals(10.4, range.getMaxViewValueOrAutoValue(), 1e-4);
        assertEquals(6.4, range.getMinViewValueOrAutoValue(), 1e-4);
        assertEquals(10.4, changed[0], 1e-4);
        assertEquals(6.4, changed[1], 1e-4);
    }
}
