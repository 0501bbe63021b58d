/*
 * Builds a ManagerListObjectsFinder bound to an Android Context. The static factory makes a new
 * instance on every call. The constructor and rebind both run init_, which looks up the observable
 * and common segments for the current context and then calls registerObserver. Position updates
 * can be delivered on any thread; they are reposted to the main looper, where the inherited
 * onEvent runs.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment_;

public final class ManagerListObjectsFinder_
    extends ManagerListObjectsFinder
{

    private Context context_;
    /**
     * Tied to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ManagerListObjectsFinder_(Context context) {
        context_ = context;
        init_();
    }

    public static ManagerListObjectsFinder_ getInstance_(Context context) {
        return new ManagerListObjectsFinder_(context);
    }

    private void init_() {
        // Both segment fields are set for the current context before registerObserver is called
        // last.
        mObservableSegment = ObservableSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        registerObserver();
    }

    /**
     * rebind repeats all of init_, so both segments are fetched again for the new context and
     * registerObserver runs again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onEvent(final AccountEvent.From.PositionsUpdate event) {
        // Returns at once; the captured event reaches the superclass handler later, on the main
        // thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ManagerListObjectsFinder_.super.onEvent(event);
            }
        });
    }

}
