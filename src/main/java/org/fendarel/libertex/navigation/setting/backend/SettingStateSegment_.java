/*
 * Creates a SettingStateSegment bound to a Context; init_ does nothing, so rebind only swaps the
 * stored context, and each getInstance_ call returns a new instance.
 */
package org.fendarel.libertex.navigation.setting.backend;

import android.content.Context;

public final class SettingStateSegment_
        extends SettingStateSegment
{

    private Context context_;

    private SettingStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static SettingStateSegment_ getInstance_(Context context) {
        return new SettingStateSegment_(context);
    }

    private void init_() { }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
