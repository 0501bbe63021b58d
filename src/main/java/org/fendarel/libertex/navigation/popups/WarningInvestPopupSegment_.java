/*
 * getInstance_ returns a new instance on each call, and init_ gives it a CommonSegment built from
 * the stored context. rebind replaces the context and rebuilds the CommonSegment, so later lookups
 * use the new one.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class WarningInvestPopupSegment_ extends WarningInvestPopupSegment {
    private Context context_;

    private WarningInvestPopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static WarningInvestPopupSegment_ getInstance_(Context context) {
        return new WarningInvestPopupSegment_(context);
    }

    private void init_() {
        commonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
