/*
 * Creates a LoginComposer for a given Context, wiring its segments and filling whichever
 * root-context field matches the context's type, then calls initialize. Every getInstance_ call
 * builds a new instance.
 */
package org.fendarel.libertex.navigation.login.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.login.LoginActivity;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.navigation.preview.PreviewActivity;

public final class LoginComposer_ extends LoginComposer {
    private Context context_;

    private LoginComposer_(Context context) {
        this.context_ = context;
        init_();
    }

    public static LoginComposer_ getInstance_(Context context) {
        return new LoginComposer_(context);
    }

    private void init_() {
        this.mCommonSegment = CommonSegment_.getInstance_(this.context_);
        this.popupSegment = PopupSegment_.getInstance_(this.context_);
        this.mEventSegment = EventSegment_.getInstance_(this.context_);
        // Segments are set before initialize, which uses mCommonSegment, mStateSegment and
        // mEventSegment.
        this.mStateSegment = LoginStateSegment_.getInstance_(this.context_);
        // A context that is neither activity leaves both fields null and only logs warnings.
        if (this.context_ instanceof PreviewActivity) {
            this.mContextPreview = ((PreviewActivity) this.context_);
        } else {
            Log.w(LoginComposer_.class.getSimpleName(), "Due to Context class " + this.context_.getClass().getSimpleName() + ", the @RootContext PreviewActivity won't be populated");
        }
        if (this.context_ instanceof LoginActivity) {
            this.mContext = ((LoginActivity) this.context_);
        } else {
            Log.w(LoginComposer_.class.getSimpleName(), "Due to Context class " + this.context_.getClass().getSimpleName() + ", the @RootContext LoginActivity won't be populated");
        }
        // Runs after the fields are set, so its null checks see the final host.
        initialize();
    }

    /**
     * Repeats the whole wiring, initialize included, so the event segment registers again. A field
     * set by an earlier context stays set if the new context is not of that type.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }
}
