/*
 * Concrete LimWatcherSegment created per Context through getInstance_; init_ fills mCommonSegment
 * with a CommonSegment_ for that context, and rebind swaps the context and fetches it again.
 */
package org.fendarel.libertex.navigation.editinvest.ui.segments;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class LimWatcherSegment_
        extends LimWatcherSegment {

    private Context context_;

    private LimWatcherSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static LimWatcherSegment_ getInstance_(Context context) {
        return new LimWatcherSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
