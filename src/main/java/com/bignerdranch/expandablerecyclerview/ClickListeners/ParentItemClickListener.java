package com.bignerdranch.expandablerecyclerview.ClickListeners;

import android.view.View;

/**
 * Interface for listening to parent item click events.
 */
public interface ParentItemClickListener {
    /**
     * The clicked parent arrives as a plain Object with its row view and its adapter position.
     */
    public void onParentItemClickListener(Object parentObject, View parentView, int position);
}
