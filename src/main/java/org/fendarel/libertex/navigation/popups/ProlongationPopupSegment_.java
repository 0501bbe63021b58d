/*
 * Creates a ProlongationPopupSegment with commonSegment taken from CommonSegment_ for the given
 * context; rebind swaps the context and sets that field again.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class ProlongationPopupSegment_
    extends ProlongationPopupSegment
{

    private Context context_;

    private ProlongationPopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static ProlongationPopupSegment_ getInstance_(Context context) {
        return new ProlongationPopupSegment_(context);
    }

    private void init_() {
        commonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
