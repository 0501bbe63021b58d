/*
 * Draws a centred row of small circles, one per page, with the selected page's circle filled white
 * and the others outlined in gray. setCirclesCount sets how many circles are drawn and asks for a
 * new layout. setCurrentItem moves the filled circle, either when called directly or through the
 * pager listener that setViewPager attaches. onMeasure and onDraw both use the same density-scaled
 * radius and gap.
 */
package org.fendarel.libertex.navigation.details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import org.fendarel.libertex.R;

/**
 * A row of circles under the details pager, one per page; the circle of the current page is
 * filled.
 */
public class CirclePageIndicator extends View {

    /**
     * One paint is shared by every circle, so onDraw sets style and colour again before each
     * circle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int circlesCount;
    private int currentItem;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the radius is 6 px, the gap 16 px, and one step from
        // centre to centre is 28 px.
        radius = 3 * density;
        gap = 8 * density;
        paint.setStrokeWidth(density);
    }

    /**
     * Follows the pager: every page it turns to becomes the current circle.
     */
    public void setViewPager(DetailsViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public void setCirclesCount(int circlesCount) {
        this.circlesCount = circlesCount;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one circle plus one gap, so at density 2 it is 28 px plus padding; the
        // width comes only from the parent's spec.
        int height = (int) (2 * radius + gap) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 2 * radius + gap;
        // Centres the row. For width 200, step 28 and 3 circles, x = (200 − 56) / 2 = 72, so the
        // centres fall at 72, 100 and 128. With a count of 0 the loop draws nothing.
        float x = (getWidth() - step * (circlesCount - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < circlesCount; i++) {
            // If currentItem is outside 0..circlesCount−1, no circle is filled.
            boolean current = i == currentItem;
            paint.setStyle(current ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(getResources().getColor(current ? R.color.white : R.color.text_gray));
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
