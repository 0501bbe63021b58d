/*
 * Concrete bean for the close-after-repayment segment. Each getInstance_ call builds a new
 * instance for the given context, and init_ fills commonSegment from CommonSegment_.getInstance_
 * with that context.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class CloseInvestAfterRepaymentPopupSegment_
    extends CloseInvestAfterRepaymentPopupSegment
{

    private Context context_;

    private CloseInvestAfterRepaymentPopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static CloseInvestAfterRepaymentPopupSegment_ getInstance_(Context context) {
        return new CloseInvestAfterRepaymentPopupSegment_(context);
    }

    private void init_() {
        commonSegment = CommonSegment_.getInstance_(context_);
    }

    /**
     * Replaces the stored context and re-runs init_, so commonSegment is fetched again for the new
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
