/*
 * Subclass of InvestSegment that supplies its bean fields from a Context. Each getInstance_ call
 * builds a new instance, whose init_ fills popupSegment and mCommonSegment. rebind swaps the
 * context and rebuilds both fields.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class InvestSegment_
    extends InvestSegment
{

    private Context context_;

    private InvestSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static InvestSegment_ getInstance_(Context context) {
        return new InvestSegment_(context);
    }

    private void init_() {
        popupSegment = PopupSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
