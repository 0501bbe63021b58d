/*
 * Concrete subclass that stores an Android Context and is created through getInstance_. rebind
 * swaps in a new Context and repeats initialisation.
 */
package org.fendarel.libertex.navigation.refill.backend;

import android.content.Context;

public final class RefillStateSegment_
        extends RefillStateSegment {

    private Context context_;

    private RefillStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static RefillStateSegment_ getInstance_(Context context) {
        return new RefillStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
