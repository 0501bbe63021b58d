/*
 * ExpandableSegment subclass that holds a Context. getInstance_ builds a new instance on every
 * call, and rebind replaces the stored context.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.content.Context;

public final class ExpandableSegment_
    extends ExpandableSegment
{

    private Context context_;

    private ExpandableSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static ExpandableSegment_ getInstance_(Context context) {
        return new ExpandableSegment_(context);
    }

    /**
     * Empty, so construction and rebind only store the context.
     */
    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
