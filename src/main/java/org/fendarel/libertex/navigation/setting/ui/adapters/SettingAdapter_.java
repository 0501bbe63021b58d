/*
 * Builds a SettingAdapter for a context and fills its injected fields: the common and popup
 * segments from that context, and the root activity when the context is an activity. rebind reruns
 * the same injection for a new context.
 */
package org.fendarel.libertex.navigation.setting.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class SettingAdapter_ extends SettingAdapter {

    private Context context_;

    private SettingAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SettingAdapter_ getInstance_(Context context) {
        return new SettingAdapter_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mPopupSegment = PopupSegment_.getInstance_(context_);
        // With any other context mActivity stays null and only a warning is logged.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("SettingAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
