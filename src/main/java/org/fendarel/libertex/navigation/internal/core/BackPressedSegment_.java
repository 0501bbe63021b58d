/*
 * Builds BackPressedSegment instances bound to a Context. init_ injects a CommonSegment made for
 * that context and uses the context as the root context, and rebind swaps the context and repeats
 * that wiring.
 */
package org.fendarel.libertex.navigation.internal.core;

import android.content.Context;

public final class BackPressedSegment_
    extends BackPressedSegment
{

    private Context context_;

    private BackPressedSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static BackPressedSegment_ getInstance_(Context context) {
        return new BackPressedSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
