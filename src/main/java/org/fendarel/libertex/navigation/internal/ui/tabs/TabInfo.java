/*
 * An immutable pair of a tab state and a title id, set in the constructor and only read
 * afterwards.
 */
package org.fendarel.libertex.navigation.internal.ui.tabs;

public class TabInfo {
    private int mTitleId;
    private int mTabState;

    public TabInfo(int state, int nTitleId) {
        this.mTabState = state;
        this.mTitleId = nTitleId;
    }

    public int getTabState() {
        return mTabState;
    }

    public int getTitleId() {
        return mTitleId;
    }
}
