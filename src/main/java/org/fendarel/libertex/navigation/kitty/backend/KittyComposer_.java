/*
 * Builds KittyComposer instances for a context, a new one on each getInstance_ call. init_ fills
 * the segments and root activity before calling initialize, so initialize sees all of them set.
 */
package org.fendarel.libertex.navigation.kitty.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.kitty.KittyActivity;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class KittyComposer_
    extends KittyComposer
{
    private Context context_;

    private KittyComposer_(Context context) {
        context_ = context;
        init_();
    }

    public static KittyComposer_ getInstance_(Context context) {
        return new KittyComposer_(context);
    }

    private void init_() {
        popupSegment = PopupSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mEventSegment = EventSegment_.getInstance_(context_);
        mStateSegment = KittyStateSegment_.getInstance_(context_);
        // Any other context type leaves mContext null and only logs a warning; initialize still
        // runs.
        if (context_ instanceof KittyActivity) {
            mContext = ((KittyActivity) context_);
        } else {
            Log.w("KittyComposer_", ((("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext KittyActivity won't be populated")));
        }
        initialize();
    }

    /**
     * Runs init_ again, which creates fresh segments and calls initialize again, so another
     * delayed freshStart is scheduled.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
