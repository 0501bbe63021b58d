/*
 * Builds and wires a ReportListObjectsFinder from a Context. The constructor and rebind fill the
 * two segment fields and register the observer. Both report replies are moved onto the main thread
 * before they are handled.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment_;

public final class ReportListObjectsFinder_
    extends ReportListObjectsFinder
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ReportListObjectsFinder_(Context context) {
        context_ = context;
        init_();
    }

    public static ReportListObjectsFinder_ getInstance_(Context context) {
        return new ReportListObjectsFinder_(context);
    }

    private void init_() {
        mObservableSegment = ObservableSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        registerObserver();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onEvent(final AccountEvent.To.GetRepostFlowInvest.Fail event) {
        // A failed reply is handed to the main looper, so the superclass connectivity check and
        // its delayed Handler run on the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ReportListObjectsFinder_.super.onEvent(event);
            }
        });
    }

    @Override
    public void onEvent(final AccountEvent.To.GetRepostFlowInvest.Success event) {
        // Success replies also run on the main thread, where the superclass replaces, filters and
        // sorts the list.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ReportListObjectsFinder_.super.onEvent(event);
            }
        });
    }

}
