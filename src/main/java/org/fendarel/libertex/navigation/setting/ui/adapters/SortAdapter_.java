/*
 * Builds a SortAdapter for a context: it injects the common segment, takes the context as the root
 * activity when it is one, then runs initItems to build the tabs. rebind reruns all of this for a
 * new context, rebuilding the tabs from the new activity's intent and the stored preferences.
 */
package org.fendarel.libertex.navigation.setting.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class SortAdapter_ extends SortAdapter {

    private Context context_;

    private SortAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SortAdapter_ getInstance_(Context context) {
        return new SortAdapter_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("SortAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        // The rows are built from the activity's extras, so the activity must be set first.
        initItems();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
