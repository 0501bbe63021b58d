/*
 * Builds a SettingComposer for a given Context and fills its dependencies by hand: each
 * getInstance_ call creates a new composer with fresh event, common, popup and state segments,
 * then runs init. The activity field is set only when the context is a SettingActivity; otherwise
 * a warning is logged and the field keeps its prior value. rebind swaps the context and repeats
 * the whole wiring, including init.
 */
package org.fendarel.libertex.navigation.setting.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.navigation.setting.SettingActivity;

public final class SettingComposer_
        extends SettingComposer
{

    private Context context_;

    private SettingComposer_(Context context) {
        context_ = context;
        init_();
    }

    public static SettingComposer_ getInstance_(Context context) {
        return new SettingComposer_(context);
    }

    private void init_() {
        mEventSegment = EventSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
        mStateSegment = SettingStateSegment_.getInstance_(context_);
        if (context_ instanceof SettingActivity) {
            mContext = ((SettingActivity) context_);
        } else {
            Log.w("SettingComposer_", ((((("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext ")+"SettingActivity")+" won\'t be populated")));
        }
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
