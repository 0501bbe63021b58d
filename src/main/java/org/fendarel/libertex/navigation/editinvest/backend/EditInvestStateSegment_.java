/*
 * Builds an EditInvestStateSegment that holds a context; getInstance_ returns a new instance on
 * every call, and rebind swaps the kept context and reruns init_, which has no steps.
 */
package org.fendarel.libertex.navigation.editinvest.backend;

import android.content.Context;

public final class EditInvestStateSegment_
    extends EditInvestStateSegment
{

    private Context context_;

    private EditInvestStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static EditInvestStateSegment_ getInstance_(Context context) {
        return new EditInvestStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
