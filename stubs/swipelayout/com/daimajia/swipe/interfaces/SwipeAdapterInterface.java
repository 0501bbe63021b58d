// Stand-in for the daimajia swipe layout library: what an adapter of swipe rows tells.
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {

    /**
     * The id of the SwipeLayout inside the row at this position.
     */
    int getSwipeLayoutResourceId(int position);
}
