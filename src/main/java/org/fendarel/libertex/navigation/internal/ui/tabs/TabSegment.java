/*
 * Caches the list from getTabItems once, after injection, and answers getTabItem and getCount from
 * that cache.
 */
package org.fendarel.libertex.navigation.internal.ui.tabs;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

@EBean
public abstract class TabSegment<T extends TabInfo> {
    private List<T> tabItems;

    @AfterInject
    public void initTabItems() {
        tabItems = getTabItems();
    }

    /**
     * Subclasses override this to supply the items; with this null default, getCount and
     * getTabItem throw NullPointerException.
     */
    protected List<T> getTabItems() {
        return null;
    }

    public TabInfo getTabItem(int pos) {
        return tabItems.get(pos);
    }

    public int getCount() {
        return tabItems.size();
    }

}
