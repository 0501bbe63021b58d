/*
 * getInstance_ builds a new instance on each call, and init_ fills mCommonSegment from the given
 * context before any view is built. rebind swaps in the new context and creates the CommonSegment
 * again.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class SettingsDatePickerSegment_ extends SettingsDatePickerSegment {
    private Context context_;

    private SettingsDatePickerSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static SettingsDatePickerSegment_ getInstance_(Context context) {
        return new SettingsDatePickerSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
