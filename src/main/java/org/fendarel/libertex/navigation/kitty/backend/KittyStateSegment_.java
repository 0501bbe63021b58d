/*
 * Gives a new KittyStateSegment on each call; the context is only stored, and init_ and rebind set
 * nothing else.
 */
package org.fendarel.libertex.navigation.kitty.backend;

import android.content.Context;

public final class KittyStateSegment_
    extends KittyStateSegment
{
    private Context context_;

    private KittyStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static KittyStateSegment_ getInstance_(Context context) {
        return new KittyStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
