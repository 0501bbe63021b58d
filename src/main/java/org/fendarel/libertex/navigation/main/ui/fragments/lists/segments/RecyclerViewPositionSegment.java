package org.fendarel.libertex.navigation.main.ui.fragments.lists.segments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reads which rows of a list laid out by a LinearLayoutManager are on screen.
 */
public class RecyclerViewPositionSegment {

    private final RecyclerView mRecyclerView;

    private RecyclerViewPositionSegment(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public static RecyclerViewPositionSegment createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionSegment(recyclerView);
    }

    /**
     * The number of rows of the list's adapter, 0 without one.
     */
    public int getItemCount() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * Adapter position of the first row on screen, or RecyclerView.NO_POSITION (-1).
     */
    public int findFirstVisibleItemPosition() {
        return layoutManager().findFirstVisibleItemPosition();
    }

    /**
     * Adapter position of the last row on screen, or RecyclerView.NO_POSITION (-1).
     */
    public int findLastVisibleItemPosition() {
        return layoutManager().findLastVisibleItemPosition();
    }

    /**
     * True when fewer than count rows follow the first one on screen.
     */
    public boolean isLess(int count) {
        return findLastVisibleItemPosition() - findFirstVisibleItemPosition() < count;
    }

    private LinearLayoutManager layoutManager() {
        return (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }
}
