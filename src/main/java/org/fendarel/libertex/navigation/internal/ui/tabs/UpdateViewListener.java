/*
 * A callback that refreshes one position and supplies the tab titles and the item count.
 */
package org.fendarel.libertex.navigation.internal.ui.tabs;

public interface UpdateViewListener {
    void updateView(int position);

    String getTabTitle(int position);

    int getItemsCount();
}
