/*
 * Concrete UISegment created per Context through getInstance_; nothing is injected, so init_ and
 * rebind only store the context.
 */
package org.fendarel.libertex.navigation.editinvest.ui.segments;

import android.content.Context;

public final class UISegment_
        extends UISegment {

    private Context context_;

    private UISegment_(Context context) {
        context_ = context;
        init_();
    }

    public static UISegment_ getInstance_(Context context) {
        return new UISegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
