/*
 * Subclass that wires up the finder's segments and moves its event handling onto the main thread.
 * getInstance_ makes a new finder on each call. init_ sets mCommonSegment and mObservableSegment
 * and calls registerObserver, and rebind repeats this with a new context. Both onEvent overrides
 * post the parent handler to a main-looper Handler, so list changes and adapter updates run on the
 * UI thread whichever thread delivers the event.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment_;

public final class ClosedListObjectsFinder_
    extends ClosedListObjectsFinder
{

    private Context context_;
    /**
     * Bound to the main looper at construction, so posted handlers run on the UI thread even when
     * the finder is created on another thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ClosedListObjectsFinder_(Context context) {
        context_ = context;
        init_();
    }

    public static ClosedListObjectsFinder_ getInstance_(Context context) {
        return new ClosedListObjectsFinder_(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mObservableSegment = ObservableSegment_.getInstance_(context_);
        registerObserver();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onEvent(final AccountEvent.To.GetClosedInvest.Fail event) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClosedListObjectsFinder_.super.onEvent(event);
            }

        }
        );
    }

    @Override
    public void onEvent(final AccountEvent.To.GetClosedInvest.Success event) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClosedListObjectsFinder_.super.onEvent(event);
            }

        }
        );
    }

}
