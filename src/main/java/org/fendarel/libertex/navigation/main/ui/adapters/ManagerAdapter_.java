/*
 * Concrete ManagerAdapter created per Context. init_ sets the details segment, common segment,
 * finder and context, then calls initAdapter, so items load and the position list resets at
 * construction and on every rebind. update hands the list to the base update through a main-looper
 * post.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.ManagerListObjectsFinder_;

public final class ManagerAdapter_
    extends ManagerAdapter
{

    private Context context_;
    /**
     * Bound to the main looper, so update moves to the UI thread for any caller.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ManagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ManagerAdapter_ getInstance_(Context context) {
        return new ManagerAdapter_(context);
    }

    private void init_() {
        detailsSegment = DetailsSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mListFinder = ManagerListObjectsFinder_.getInstance_(context_);
        mContext = context_;
        mContext = context_;
        initAdapter();
    }

    /**
     * Also reruns initAdapter, which replaces items with a fresh findAll and empties
     * mPositionList.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void update(final List<RatingBase> position) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ManagerAdapter_.super.update(position);
            }
        });
    }

}
