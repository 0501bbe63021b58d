/*
 * Builds and wires a PopularListObjectsFinder from a Context. The constructor and rebind both fill
 * the two segment fields, register the observer and then run initialize, in that order. Position
 * updates are moved onto the main thread before they are handled.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment_;

public final class PopularListObjectsFinder_
    extends PopularListObjectsFinder
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private PopularListObjectsFinder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new instance; no instance is cached here.
     */
    public static PopularListObjectsFinder_ getInstance_(Context context) {
        return new PopularListObjectsFinder_(context);
    }

    private void init_() {
        mObservableSegment = ObservableSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        registerObserver();
        initialize();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onEvent(final AccountEvent.From.PositionsUpdate event) {
        // Bus events may arrive on any thread, so the superclass handler is queued on the main
        // looper instead of running inline.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PopularListObjectsFinder_.super.onEvent(event);
            }
        });
    }

}
