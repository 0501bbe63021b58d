/*
 * Concrete bean for the commission segment. getInstance_ creates a new instance per call, and
 * init_ assigns commonSegment from CommonSegment_.getInstance_ for the stored context, again on
 * each rebind.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class InvestCommissionPopupSegment_
    extends InvestCommissionPopupSegment
{

    private Context context_;

    private InvestCommissionPopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static InvestCommissionPopupSegment_ getInstance_(Context context) {
        return new InvestCommissionPopupSegment_(context);
    }

    private void init_() {
        commonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
