/*
 * Subclass used for the @EBean ConfirmStateSegment: getInstance_ creates a new instance per call
 * holding the Context, and rebind swaps that Context and reruns init_.
 */
package org.fendarel.libertex.navigation.confirm.backend;

import android.content.Context;

public final class ConfirmStateSegment_
    extends ConfirmStateSegment
{

    private Context context_;

    private ConfirmStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static ConfirmStateSegment_ getInstance_(Context context) {
        return new ConfirmStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
