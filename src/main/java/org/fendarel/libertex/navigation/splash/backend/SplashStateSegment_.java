/*
 * Subclass of SplashStateSegment that holds an Android Context; outside code can obtain one only
 * through getInstance_.
 */
package org.fendarel.libertex.navigation.splash.backend;

import android.content.Context;

public final class SplashStateSegment_
    extends SplashStateSegment
{

    private Context context_;

    private SplashStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static SplashStateSegment_ getInstance_(Context context) {
        return new SplashStateSegment_(context);
    }

    private void init_() {
    }

    /**
     * Swaps in a new Context and reruns init_, whose body is empty, so no other state is reset.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
