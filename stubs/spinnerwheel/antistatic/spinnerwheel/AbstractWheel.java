// Stand-in for the antistatic spinnerwheel library: a wheel that shows its adapter's current item
// between the one before and the one after. Dragging up or down turns it one item for each item
// height moved; the item under the finger's release is the picked one.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * Shows the current item and its neighbours as child views of a vertical LinearLayout, dimming the
 * neighbours to 0.4 alpha, and turns only by whole item heights while the finger moves, with no
 * fling or settling animation, unlike the library's wheel, which scrolls smoothly and flings.
 */
public class AbstractWheel extends LinearLayout {

    private static final float SIDE_ITEM_ALPHA = 0.4f;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem;
    private boolean scrolling;
    private float lastY;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Kept within the adapter's items; the changing listeners hear of a real change.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // This stub clamps an out-of-range index to the nearest end (with 5 items, -2 becomes 0
        // and 9 becomes 4), unlike the library's non-cyclic wheel, which ignores such an index.
        int item = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        if (item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        showItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, item);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int index = currentItem - 1; index <= currentItem + 1; index++) {
            if (index >= 0 && index < viewAdapter.getItemsCount()) {
                View item = viewAdapter.getItem(index, this);
                item.setAlpha(index == currentItem ? 1f : SIDE_ITEM_ALPHA);
                addView(item);
            }
        }
    }

    private int itemHeight() {
        View current = getChildAt(currentItem == 0 ? 0 : 1);
        return current != null && current.getHeight() > 0 ? current.getHeight() : getHeight() / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int step = itemHeight();
                float moved = lastY - event.getY();
                if (step > 0 && Math.abs(moved) >= step) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    int items = (int) (moved / step);
                    lastY -= items * step;
                    setCurrentItem(currentItem + items);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
