/*
 * Creates FooterPositionSegment instances and injects their context and common segment.
 */
package org.fendarel.libertex.navigation.details.segments;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class FooterPositionSegment_ extends FooterPositionSegment {

    private Context context_;

    private FooterPositionSegment_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance bound to the given context.
     */
    public static FooterPositionSegment_ getInstance_(Context context) {
        return new FooterPositionSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        // Both fields are set in the constructor, before initFooter can run.
        mContext = context_;
    }

}
