/*
 * Subclass of LimitSegment that fills mCommonSegment from a Context. Each getInstance_ call
 * returns a new instance. rebind replaces the context and refetches the common segment.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class LimitSegment_
    extends LimitSegment
{

    private Context context_;

    private LimitSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static LimitSegment_ getInstance_(Context context) {
        return new LimitSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
