/*
 * Creates FooterSegment instances and injects their common and quotes segments from the given
 * context.
 */
package org.fendarel.libertex.navigation.details.segments;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment_;

public final class FooterSegment_ extends FooterSegment {

    private Context context_;

    private FooterSegment_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance bound to the given context.
     */
    public static FooterSegment_ getInstance_(Context context) {
        return new FooterSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        // No root context is stored, because initFooter receives its context as an argument.
        mQuotesSegment = QuotesSegment_.getInstance_(context_);
    }

}
