/*
 * Concrete SplashComposer bound to a context. getInstance_ builds a new instance on each call, and
 * init_ fills every injected field from its singleton or per-context factory, binds the activity,
 * and then calls initialize. rebind repeats that whole wiring for a new context, so initialize
 * runs again, restarting the rate service and firing LoadDict again.
 */
package org.fendarel.libertex.navigation.splash.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.dicts.DictionaryComposer_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.navigation.splash.SplashActivity;

public final class SplashComposer_
    extends SplashComposer
{

    private Context context_;

    private SplashComposer_(Context context) {
        context_ = context;
        init_();
    }

    public static SplashComposer_ getInstance_(Context context) {
        return new SplashComposer_(context);
    }

    private void init_() {
        mApp = LxApplication_.getInstance();
        mEventSegment = EventSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
        mStateSegment = SplashStateSegment_.getInstance_(context_);
        mDictionaryComposer = DictionaryComposer_.getInstance_(context_);
        // With any other context, mContext stays null and only a warning is logged, so initialize
        // runs without an activity.
        if (context_ instanceof SplashActivity) {
            mContext = ((SplashActivity) context_);
        } else {
            Log.w("SplashComposer_", (("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext SplashActivity won't be populated"));
        }
        // Called last, so every field above is set before initialize uses it.
        initialize();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
