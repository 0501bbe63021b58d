/*
 * Concrete ClosedAdapter created per Context. getInstance_ returns a new instance whose init_ sets
 * the details segment, common segment, list finder and context. init_ does not call initAdapter,
 * so items load only when a caller invokes initAdapter or initWithDefault. update reaches the base
 * update through a main-looper post.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.ClosedListObjectsFinder_;

public final class ClosedAdapter_ extends ClosedAdapter {

    private Context context_;
    /**
     * Bound to the main looper, so update always runs the base update on the UI thread, whichever
     * thread calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ClosedAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ClosedAdapter_ getInstance_(Context context) {
        return new ClosedAdapter_(context);
    }

    private void init_() {
        detailsSegment = DetailsSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mListFinder = ClosedListObjectsFinder_.getInstance_(context_);
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns at once. The list is applied later on the main thread, so items may still hold the
     * old list right after the call.
     */
    public void update(final List<BasicClosedItem> position) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ClosedAdapter_.super.update(position);
            }
        });
    }

}
