/*
 * Creates EmptyViewSegment objects tied to an Android Context and fills their CommonSegment field
 * from that context. Each getInstance_ call makes a new object. rebind swaps the context and
 * builds a new CommonSegment for it.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists.segments;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class EmptyViewSegment_ extends EmptyViewSegment {
    private Context context_;

    private EmptyViewSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static EmptyViewSegment_ getInstance_(Context context) {
        return new EmptyViewSegment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
