/*
 * Creates FooterOrderSegment instances and injects their context and common segment.
 */
package org.fendarel.libertex.navigation.details.segments;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class FooterOrderSegment_ extends FooterOrderSegment {

    private Context context_;

    private FooterOrderSegment_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance bound to the given context.
     */
    public static FooterOrderSegment_ getInstance_(Context context) {
        return new FooterOrderSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        // Both fields are set in the constructor, before initFooter can be called.
        mContext = context_;
    }

}
