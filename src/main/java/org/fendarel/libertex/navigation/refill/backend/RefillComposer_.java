/*
 * Builds a RefillComposer for a given Context. init_ fills each segment field from its
 * getInstance_ factory, sets mContext only when the context is a RefillBalanceActivity, then calls
 * initialize. Each getInstance_ call returns a new composer, and rebind swaps the context and
 * repeats the whole setup.
 */
package org.fendarel.libertex.navigation.refill.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.navigation.refill.RefillBalanceActivity;

public final class RefillComposer_
    extends RefillComposer
{

private Context context_;

private RefillComposer_(Context context) {
    context_ = context;
    init_();
}

public static RefillComposer_ getInstance_(Context context) {
    return new RefillComposer_(context);
}

private void init_() {
    mEventSegment = EventSegment_.getInstance_(context_);
    popupSegment = PopupSegment_.getInstance_(context_);
    mCommonSegment = CommonSegment_.getInstance_(context_);
    mStateSegment = RefillStateSegment_.getInstance_(context_);
    if (context_ instanceof RefillBalanceActivity) {
        mContext = ((RefillBalanceActivity) context_);
    } else {
        // Any other context leaves mContext null, yet initialize reads the activity's intent
        // through it.
        Log.w("RefillComposer_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext RefillBalanceActivity won't be populated");
    }
    // Runs last, after every field has been assigned.
    initialize();
}

public void rebind(Context context) {
    context_ = context;
    init_();
}

}
