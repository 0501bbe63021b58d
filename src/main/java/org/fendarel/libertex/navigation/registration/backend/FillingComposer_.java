/*
 * Builds a FillingComposer bound to a Context, fills in its segment collaborators and root
 * activity, and then runs its initialize method.
 */
package org.fendarel.libertex.navigation.registration.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.navigation.registration.FillingActivity;

public final class FillingComposer_ extends FillingComposer {
    private Context context_;

    private FillingComposer_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new composer with new segment instances, and nothing is cached.
     */
    public static FillingComposer_ getInstance_(Context context) {
        return new FillingComposer_(context);
    }

    private void init_() {
        mEventSegment = EventSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mUserSegment = UserSegment_.getInstance_(context_);
        mStateSegment = FillingStateSegment_.getInstance_(context_);
        // mContext is set only when the context is a FillingActivity. Otherwise it is left
        // untouched and a warning is logged.
        if (context_ instanceof FillingActivity) {
            mContext = ((FillingActivity) context_);
        } else {
            Log.w("FillingComposer_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext FillingActivity won't be populated");
        }
        // initialize runs on every build or rebind, after all segments are assigned, and
        // FillingActivity.onStart calls it again.
        initialize();
    }

    /**
     * Rebinding replaces every segment with a fresh instance, not just the context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
