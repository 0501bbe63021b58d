package com.bignerdranch.expandablerecyclerview.ClickListeners;

import android.view.View;

/**
 * Interface for listening to child item click events.
 */
public interface ChildItemClickListener {
    /**
     * The clicked item arrives as a plain Object, so implementers must cast it themselves.
     */
    public void onChildItemClickListener(Object childObject,View childView);
}
