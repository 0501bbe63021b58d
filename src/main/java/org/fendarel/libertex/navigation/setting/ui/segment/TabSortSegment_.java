/*
 * Builds a TabSortSegment for a context and fills its tab list at once; rebind stores the new
 * context and builds the tab list again.
 */
package org.fendarel.libertex.navigation.setting.ui.segment;

import android.content.Context;

public final class TabSortSegment_ extends TabSortSegment {

    private Context context_;

    private TabSortSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static TabSortSegment_ getInstance_(Context context) {
        return new TabSortSegment_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        initTabItems();
    }

}
