/*
 * getInstance_ makes a new instance on each call. Because init_ is empty, rebind only replaces the
 * stored context, and the parent's views never read it.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

public final class SaveLogsPopupSegment_ extends SaveLogsPopupSegment {
    private Context context_;

    private SaveLogsPopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static SaveLogsPopupSegment_ getInstance_(Context context) {
        return new SaveLogsPopupSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
