/*
 * Subclass of OrderAdapter that supplies its segments, finder and Context by hand instead of
 * through injection, then loads the order list. Construction and rebind share init_, and update
 * hands lists to the parent only on the main thread.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.OrderListObjectsFinder_;

public final class OrderAdapter_
    extends OrderAdapter
{

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private OrderAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderAdapter_ getInstance_(Context context) {
        return new OrderAdapter_(context);
    }

    private void init_() {
        detailsSegment = DetailsSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mListFinder = OrderListObjectsFinder_.getInstance_(context_);
        mContext = context_;
        // Called after mListFinder is set, since initAdapter begins with mListFinder.init(this).
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void update(final List<Order> object) {
        // Posting means the new list is applied later on the UI thread; the caller's list is
        // passed on as is.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OrderAdapter_.super.update(object);
            }

        });
    }

}
