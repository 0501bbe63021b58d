/*
 * Subclass that builds a segment bound to an Android Context. getInstance_ returns a new one on
 * each call, and rebind swaps in another context and reruns init_, which does nothing here.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.content.Context;

public final class SumInvestEtSegment_ extends SumInvestEtSegment {

    private Context context_;

    private SumInvestEtSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static SumInvestEtSegment_ getInstance_(Context context) {
        return new SumInvestEtSegment_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
