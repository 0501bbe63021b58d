/*
 * Builds a SearchComposer for a given Context and wires its dependencies by hand. Each segment
 * comes from its own getInstance_ factory, and the root SearchActivity is set only when the
 * context is one. initialize runs last, so the segments already exist when it uses them.
 */
package org.fendarel.libertex.navigation.search.backend;

import android.content.Context;
import android.util.Log;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.navigation.search.SearchActivity;

public final class SearchComposer_ extends SearchComposer {
    private Context context_;

    private SearchComposer_(Context context) {
        this.context_ = context;
        init_();
    }

    public static SearchComposer_ getInstance_(Context context) {
        return new SearchComposer_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mEventSegment = EventSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
        mStateSegment = SearchStateSegment_.getInstance_(context_);
        // For any other kind of context, mContext keeps its default value and only a warning is
        // logged.
        if (context_ instanceof SearchActivity) {
            this.mContext = ((SearchActivity) context_);
        } else {
            Log.w("SearchComposer_", "Due to Context class " + context_.getClass().getSimpleName()
                    + ", the @RootContext SearchActivity won't be populated");
        }
        this.initialize();
    }

    /**
     * Reruns the full wiring, which creates new segment instances, rebuilds the search view and
     * restarts the state machine in Idle.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

}
