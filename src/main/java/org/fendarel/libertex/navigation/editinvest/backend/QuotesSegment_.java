/*
 * Fills the injected fields of QuotesSegment from one context: the application instance, the
 * common and popup segments from their factories, and the root activity. rebind runs the same
 * injection again with a new context.
 */
package org.fendarel.libertex.navigation.editinvest.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.navigation.editinvest.EditInvestActivity;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

/**
 * Each getInstance_ call returns a new segment. mContext is set only when the context is an
 * EditInvestActivity.
 */
public final class QuotesSegment_
    extends QuotesSegment
{

    private Context context_;

    private QuotesSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static QuotesSegment_ getInstance_(Context context) {
        return new QuotesSegment_(context);
    }

    /**
     * For any other context, mContext keeps its previous value, which is null right after
     * construction, and only a warning is logged.
     */
    private void init_() {
        mApp = LxApplication_.getInstance();
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mPopupSegment = PopupSegment_.getInstance_(context_);
        if (context_ instanceof EditInvestActivity) {
            mContext = ((EditInvestActivity) context_);
        } else {
            Log.w("QuotesSegment_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext EditInvestActivity won't be populated");
        }
    }

    /**
     * Fetches the segments again through their factories using the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
