/*
 * Subclass of PopularAdapter that fills its segments, finder and Context from a given Context,
 * then loads items and sets the active position list to empty. getInstance_ and rebind both go
 * through init_, and update runs the parent update on the main thread.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.PopularListObjectsFinder_;

public final class PopularAdapter_
    extends PopularAdapter
{

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private PopularAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static PopularAdapter_ getInstance_(Context context) {
        return new PopularAdapter_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        detailsSegment = DetailsSegment_.getInstance_(context_);
        mListFinder = PopularListObjectsFinder_.getInstance_(context_);
        super.mContext = context_;
        mContext = context_;
        initAdapter();
    }

    /**
     * Rebinding reruns initAdapter, which replaces mPositionList with a new empty list, so active
     * positions have to be sent again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void update(final List<RatingBase> object) {
        // Callers on any thread can hand over a list; it is applied later on the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PopularAdapter_.super.update(object);
            }

        });
    }

}
