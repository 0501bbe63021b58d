/*
 * Subclass of ReportAdapter that assigns its segments, finder and Context from a given Context and
 * queues list updates on the main thread. Unlike the other adapters' init_, this one never calls
 * initAdapter, so items stay unloaded until a caller invokes it.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvestItem;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.ReportListObjectsFinder_;

public final class ReportAdapter_
    extends ReportAdapter
{

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private ReportAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ReportAdapter_ getInstance_(Context context) {
        return new ReportAdapter_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        detailsSegment = DetailsSegment_.getInstance_(context_);
        mListFinder = ReportListObjectsFinder_.getInstance_(context_);
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        // After rebind the finder is new, but items still come from the old one until initAdapter
        // runs again.
        init_();
    }

    @Override
    public void update(final List<FlowInvestItem> object) {
        // The parent update runs later on the UI thread with the same list.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ReportAdapter_.super.update(object);
            }

        });
    }

}
