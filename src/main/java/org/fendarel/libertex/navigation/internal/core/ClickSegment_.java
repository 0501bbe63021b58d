/*
 * Builds ClickSegment instances bound to a Context. init_ injects a PopupSegment made for that
 * context, and rebind swaps the context and injects a new one.
 */
package org.fendarel.libertex.navigation.internal.core;

import android.content.Context;

import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class ClickSegment_
    extends ClickSegment
{

    private Context context_;

    private ClickSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static ClickSegment_ getInstance_(Context context) {
        return new ClickSegment_(context);
    }

    private void init_() {
        popupSegment = PopupSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
