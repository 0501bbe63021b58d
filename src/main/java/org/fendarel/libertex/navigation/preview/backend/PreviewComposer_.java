/*
 * Concrete PreviewComposer that getInstance_ creates fresh on each call. init_ fills the popup,
 * common, event and state segments with new instances for the given context and then calls
 * initialize. The context is kept as mContext only if it is a PreviewActivity; otherwise a warning
 * is logged and mContext stays unset, yet showLogin, createAccount and onBackPressed all use it.
 */
package org.fendarel.libertex.navigation.preview.backend;

import android.content.Context;
import android.util.Log;

public final class PreviewComposer_
    extends PreviewComposer
{

    private Context context_;

    private PreviewComposer_(Context context) {
        context_ = context;
        init_();
    }

    public static PreviewComposer_ getInstance_(Context context) {
        return new PreviewComposer_(context);
    }

    private void init_() {
        super .popupSegment = org.fendarel.libertex.navigation.popups.PopupSegment_.getInstance_(context_);
        super .mCommonSegment = org.fendarel.libertex.navigation.internal.core.CommonSegment_.getInstance_(context_);
        super .mEventSegment = org.fendarel.libertex.navigation.internal.events.EventSegment_.getInstance_(context_);
        // The state segment gets its own new instance, and initialize below binds it to this
        // composer.
        mStateSegment = org.fendarel.libertex.navigation.preview.backend.PreviewStateSegment_.getInstance_(context_);
        if (context_ instanceof org.fendarel.libertex.navigation.preview.PreviewActivity) {
            mContext = ((org.fendarel.libertex.navigation.preview.PreviewActivity)context_);
        } else {
            Log.w("PreviewComposer_", "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext PreviewActivity won't be populated");
        }
        // Called last because it uses every field set above.
        initialize();
    }

    public void rebind(Context context) {
        context_ = context;
        // Running init_ again replaces each segment with a new instance and calls initialize
        // again.
        init_();
    }

}
