/*
 * Creates DetailsSegment instances bound to a Context. Each getInstance_ call makes a new instance
 * and copies the context into mContext, and rebind later replaces it.
 */
package org.fendarel.libertex.navigation.details;

import android.content.Context;

public final class DetailsSegment_ extends DetailsSegment {
    private Context context_;

    private DetailsSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static DetailsSegment_ getInstance_(Context context) {
        return new DetailsSegment_(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
