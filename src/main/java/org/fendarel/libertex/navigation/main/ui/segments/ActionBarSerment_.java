/*
 * Builds ActionBarSerment instances from a Context: getInstance_ makes a new one on each call, and
 * init_ fills mCommonSegment and, for an AppCompatActivity context, mActivity. rebind swaps in
 * another context and repeats the same wiring.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class ActionBarSerment_ extends ActionBarSerment {

    private Context context_ ;

    private ActionBarSerment_(Context context) {
        context_ = context;
        init_();
    }

    public static ActionBarSerment_ getInstance_(Context context) {
        return new ActionBarSerment_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        // Any other context leaves mActivity as it was, null on a new instance, and only logs a
        // warning.
        if (context_ instanceof AppCompatActivity) {
            mActivity = ((AppCompatActivity) context_);
        } else {
            Log.w(ActionBarSerment_.class.getSimpleName(), ("Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AppCompatActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
