/*
 * Concrete bean for the error segment. getInstance_ returns a new instance per call, and init_
 * injects nothing, so rebind only swaps the stored context.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

@SuppressWarnings("unused")
public final class ErrorPopupSegment_
    extends ErrorPopupSegment
{

    private Context context_;

    private ErrorPopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static ErrorPopupSegment_ getInstance_(Context context) {
        return new ErrorPopupSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
