/*
 * Creates UserSegment objects with the given Context as their root context. Each getInstance_ call
 * makes a new object, and rebind swaps the context.
 */
package org.fendarel.libertex.navigation.registration.backend;

import android.content.Context;

public final class UserSegment_ extends UserSegment {
    private Context context_;

    private UserSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static UserSegment_ getInstance_(Context context) {
        return new UserSegment_(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
