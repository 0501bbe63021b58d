/*
 * Builds a ConfirmComposer from a Context by creating each segment field through its own
 * getInstance_ factory. It sets the root activity only when the context is a ConfirmActivity, then
 * calls initialize. rebind repeats the same wiring for a new context.
 */
package org.fendarel.libertex.navigation.confirm.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.confirm.ConfirmActivity;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DrawerSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class ConfirmComposer_
    extends ConfirmComposer
{

    private Context context_;

    private ConfirmComposer_(Context context) {
        context_ = context;
        init_();
    }

    public static ConfirmComposer_ getInstance_(Context context) {
        // Each call builds a new, fully wired instance; no instance is cached.
        return new ConfirmComposer_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
        mEventSegment = EventSegment_.getInstance_(context_);
        mDrawerSegment = DrawerSegment_.getInstance_(context_);
        mUserSegment = UserSegment_.getInstance_(context_);
        mStateSegment = ConfirmStateSegment_.getInstance_(context_);
        // With any other context type, mContext stays unset and only a warning is logged.
        if (context_ instanceof ConfirmActivity) {
            mContext = ((ConfirmActivity) context_);
        } else {
            Log.w("ConfirmComposer_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the "+"@RootContext ConfirmActivity won't be populated"));
        }
        initialize();
    }

    public void rebind(Context context) {
        // Every segment is rebuilt from the new context, not only the activity reference.
        context_ = context;
        init_();
    }

}
