/*
 * Subclass that builds an InvestComposer for a Context: it fills each segment field, sets the
 * InvestActivity root context, then runs initialize().
 */
package org.fendarel.libertex.navigation.invest.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.invest.InvestActivity;
import org.fendarel.libertex.navigation.invest.ui.segments.InvestSegment_;
import org.fendarel.libertex.navigation.invest.ui.segments.RateSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class InvestComposer_
    extends InvestComposer
{

    private Context context_;

    private InvestComposer_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Creates a new composer on each call; nothing is shared between calls.
     */
    public static InvestComposer_ getInstance_(Context context) {
        return new InvestComposer_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
        mEventSegment = EventSegment_.getInstance_(context_);
        mRateSegment = RateSegment_.getInstance_(context_);
        mStateSegment = InvestStateSegment_.getInstance_(context_);
        mInvestSegment = InvestSegment_.getInstance_(context_);
        // Any other Context leaves mContext unset and only logs a warning.
        if (context_ instanceof InvestActivity) {
            mContext = ((InvestActivity) context_);
        } else {
            Log.w("InvestComposer_", ("Due to Context class " +context_.getClass().getSimpleName()) +", the @RootContext InvestActivity won't be populated");
        }
        initialize();
    }

    /**
     * Swaps the context and repeats all wiring and initialize(). The view model is kept because it
     * is only built when null, but the segments and the view are created anew.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
