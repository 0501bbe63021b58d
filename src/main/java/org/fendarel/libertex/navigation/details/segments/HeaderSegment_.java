/*
 * Creates HeaderSegment instances and injects their context and common segment.
 */
package org.fendarel.libertex.navigation.details.segments;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class HeaderSegment_ extends HeaderSegment {

    private Context context_;

    private HeaderSegment_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance bound to the given context.
     */
    public static HeaderSegment_ getInstance_(Context context) {
        return new HeaderSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        // Both fields are set in the constructor, before getHeader can run.
        mContext = context_;
    }

}
