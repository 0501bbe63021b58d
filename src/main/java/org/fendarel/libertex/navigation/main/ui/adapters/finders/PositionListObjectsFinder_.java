/*
 * Builds and wires a PositionListObjectsFinder from a Context. The constructor and rebind fill the
 * two segment fields and register the observer. Position updates are moved onto the main thread
 * before they are handled.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment_;

public final class PositionListObjectsFinder_
    extends PositionListObjectsFinder
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private PositionListObjectsFinder_(Context context) {
        context_ = context;
        init_();
    }

    public static PositionListObjectsFinder_ getInstance_(Context context) {
        return new PositionListObjectsFinder_(context);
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
    public void onEvent(final AccountEvent.From.PositionsUpdate event) {
        // The update is handed to the main looper, so the superclass replaces and sorts the list
        // on the UI thread, whatever thread the bus delivered it on.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PositionListObjectsFinder_.super.onEvent(event);
            }
        });
    }

}
