/*
 * Builds an EditInvestComposer for a context. It fills every segment from its getInstance_ factory
 * and sets mContext only when the context is an EditInvestActivity, then runs initialize.
 */
package org.fendarel.libertex.navigation.editinvest.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.editinvest.EditInvestActivity;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class EditInvestComposer_
        extends EditInvestComposer {

    private Context context_;

    private EditInvestComposer_(Context context) {
        context_ = context;
        init_();
    }

    public static EditInvestComposer_ getInstance_(Context context) {
        // Each call builds a new instance; nothing is cached.
        return new EditInvestComposer_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mEventSegment = EventSegment_.getInstance_(context_);
        this.popupSegment = PopupSegment_.getInstance_(context_);
        mStateSegment = EditInvestStateSegment_.getInstance_(context_);
        mQuotesSegment = QuotesSegment_.getInstance_(context_);
        if (context_ instanceof EditInvestActivity) {
            this.mContext = ((EditInvestActivity) context_);
        } else {
            // Any other context leaves mContext unset and only logs a warning.
            Log.w("EditInvestComposer_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext EditInvestActivity won't be populated");
        }
        // Runs last because initialize reads the segments and mContext assigned above.
        initialize();
    }

    /**
     * Rebinding replaces the context and recreates every segment before initialize runs again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
