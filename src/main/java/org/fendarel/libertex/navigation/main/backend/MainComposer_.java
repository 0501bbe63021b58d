/*
 * Builds a MainComposer bound to an Android Context. The static factory calls the private
 * constructor, which stores the context and runs init_. init_ asks each segment's getInstance_
 * factory for the inherited segment fields. It sets mContext only when the context is a
 * MainActivity, and calls the inherited initialize last, so initialize runs after every segment
 * field has been assigned. rebind swaps the context and repeats the same steps.
 */
package org.fendarel.libertex.navigation.main.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.BackPressedSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.main.ui.segments.ActionSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.DrawerSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class MainComposer_ extends MainComposer {
    private Context context_;


    private MainComposer_(Context context) {
        context_ = context;
        init_();
    }

    public static MainComposer_ getInstance_(Context context) {
        return new MainComposer_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mEventSegment = EventSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
        mBackPressedSegment = BackPressedSegment_.getInstance_(context_);
        mDrawerSegment = DrawerSegment_.getInstance_(context_);
        mStateSegment = MainStateSegment_.getInstance_(context_);
        mActionSegment = ActionSegment_.getInstance_(context_);

        // Any other Context leaves mContext as it was and only logs a warning with the context's
        // class name. initialize is still called afterwards.
        if (context_ instanceof MainActivity) {
            mContext = ((MainActivity) context_);
        } else {
            Log.w("MainComposer_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext MainActivity won't be populated");
        }
        initialize();
    }

    /**
     * Stores the new context and reruns init_. Each segment field is fetched again from its
     * factory, and initialize runs a second time; existing segments are not updated in place.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
