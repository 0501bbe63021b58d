package org.fendarel.libertex.navigation.main.ui.adapters.managers;

import android.view.View;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;

/**
 * Keeps which rows of a list adapter are swiped open; the adapter ties each row to it on bind.
 */
public class RecyclerSwipeItemManagerImpl extends SwipeItemMangerImpl {

    public RecyclerSwipeItemManagerImpl(SwipeAdapterInterface adapter) {
        super(adapter);
    }

    /**
     * Ties the row just bound at position to its open or closed state.
     */
    public void initialize(View row, int position) {
        bindView(row, position);
    }

    /**
     * The row opened last, or INVALID_POSITION when none is open.
     */
    public int getOpenPosition() {
        return mOpenPosition;
    }

    /**
     * True while a row stands open, so the list is not refreshed under its action buttons.
     */
    public boolean isIgnoreUpdate() {
        return mOpenPosition != INVALID_POSITION;
    }
}
