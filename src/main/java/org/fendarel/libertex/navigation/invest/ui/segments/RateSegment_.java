/*
 * Subclass of RateSegment that fills mApp from the application singleton and sets mCommonSegment
 * and mContext from the given Context. It also makes parseQuotes post to a main-looper handler, so
 * quote callbacks arriving on any thread reach the model and view on the UI thread.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.rmng.model.thread.Quotes;

public final class RateSegment_
    extends RateSegment
{

    private Context context_;
    /**
     * Bound to the main looper whatever thread creates the instance.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private RateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static RateSegment_ getInstance_(Context context) {
        return new RateSegment_(context);
    }

    private void init_() {
        mApp = LxApplication_.getInstance();
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void parseQuotes(final Quotes accountQuotes) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Runs the base logic later, on the main thread, with the batch captured when the
                // callback arrived.
                RateSegment_.super.parseQuotes(accountQuotes);
            }

        }
        );
    }

}
