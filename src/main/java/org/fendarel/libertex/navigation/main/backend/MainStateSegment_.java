/*
 * Creates a MainStateSegment tied to a Context. getInstance_ builds a new instance on every call,
 * and init_ is empty, so construction and rebind only store the context.
 */
package org.fendarel.libertex.navigation.main.backend;

import android.content.Context;

public final class MainStateSegment_
    extends MainStateSegment
{

    private Context context_;

    private MainStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static MainStateSegment_ getInstance_(Context context) {
        return new MainStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
