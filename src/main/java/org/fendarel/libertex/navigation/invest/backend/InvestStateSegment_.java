/*
 * Subclass that creates a new segment on each call and keeps its Context; init_ wires nothing, so
 * rebind only swaps the context.
 */
package org.fendarel.libertex.navigation.invest.backend;

import android.content.Context;

public final class InvestStateSegment_
    extends InvestStateSegment
{

    private Context context_;

    private InvestStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static InvestStateSegment_ getInstance_(Context context) {
        return new InvestStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
