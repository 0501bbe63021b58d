package com.bignerdranch.expandablerecyclerview.ClickListeners;

/**
 * Interface for listening to item expand/collapse events.
 */
public interface ExpandCollapseListener {
    /**
     * Expand and collapse are reported separately, each with the affected item's position.
     */
    public void onRecyclerViewItemExpanded(int position);
    public void onRecyclerViewItemCollapsed(int position);
}
