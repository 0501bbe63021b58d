// Stand-in for the daimajia swipe layout library: keeps which rows of a list are open, whether
// opened by a swipe or by openItem, and opens or closes each row's SwipeLayout to match when the
// row is bound. In Single mode opening one row closes the others.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SwipeItemMangerImpl implements SwipeItemMangerInterface, SwipeLayout.SwipeListener {

    public enum Mode {
        Single, Multiple
    }

    public static final int INVALID_POSITION = -1;

    protected Mode mMode = Mode.Single;
    /**
     * The row opened last, or INVALID_POSITION when it has been closed.
     */
    protected int mOpenPosition = INVALID_POSITION;
    protected final Set<Integer> mOpenPositions = new LinkedHashSet<>();
    /**
     * The swipe layouts of the rows bound so far, each with the position it shows.
     */
    protected final Map<SwipeLayout, Integer> mShownLayouts = new HashMap<>();
    protected final SwipeAdapterInterface mSwipeAdapter;

    public SwipeItemMangerImpl(SwipeAdapterInterface swipeAdapter) {
        mSwipeAdapter = swipeAdapter;
    }

    /**
     * Ties the SwipeLayout of a row just bound to its position and shows it open or closed as the
     * position is.
     */
    public void bindView(View row, int position) {
        View found = row.findViewById(mSwipeAdapter.getSwipeLayoutResourceId(position));
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        SwipeLayout layout = (SwipeLayout) found;
        mShownLayouts.put(layout, position);
        layout.addSwipeListener(this);
        if (isOpen(position)) {
            layout.open();
        } else {
            layout.close();
        }
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        Integer position = mShownLayouts.get(layout);
        if (position == null) {
            return;
        }
        if (mMode == Mode.Single) {
            mOpenPositions.clear();
            closeAllExcept(layout);
        }
        mOpenPositions.add(position);
        mOpenPosition = position;
    }

    @Override
    public void onClose(SwipeLayout layout) {
        Integer position = mShownLayouts.get(layout);
        if (position != null) {
            forget(position);
        }
    }

    private void forget(int position) {
        mOpenPositions.remove(position);
        if (mOpenPosition == position) {
            mOpenPosition = INVALID_POSITION;
        }
    }

    @Override
    public void openItem(int position) {
        if (mMode == Mode.Single) {
            mOpenPositions.clear();
        }
        mOpenPositions.add(position);
        mOpenPosition = position;
        for (Map.Entry<SwipeLayout, Integer> shown : new ArrayList<>(mShownLayouts.entrySet())) {
            if (shown.getValue() == position) {
                shown.getKey().open();
            } else if (mMode == Mode.Single) {
                shown.getKey().close();
            }
        }
    }

    @Override
    public void closeItem(int position) {
        forget(position);
        for (Map.Entry<SwipeLayout, Integer> shown : new ArrayList<>(mShownLayouts.entrySet())) {
            if (shown.getValue() == position) {
                shown.getKey().close();
            }
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : new ArrayList<>(mShownLayouts.keySet())) {
            if (shown != layout) {
                shown.close();
            }
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(mOpenPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout shown : mShownLayouts.keySet()) {
            if (shown.isOpen()) {
                open.add(shown);
            }
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mOpenPositions.contains(position);
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    @Override
    public void setMode(Mode mode) {
        mMode = mode;
    }
}
