/*
 * Subclass of MarketAdapter that wires its collaborators by hand from a Context and moves list
 * updates onto the main thread. The constructor and rebind both run init_, which fills the segment
 * and finder fields before initAdapter loads items.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.MarketListObjectsFinder_;

public final class MarketAdapter_
    extends MarketAdapter
{

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private MarketAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static MarketAdapter_ getInstance_(Context context) {
        return new MarketAdapter_(context);
    }

    private void init_() {
        detailsSegment = DetailsSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mListFinder = MarketListObjectsFinder_.getInstance_(context_);
        super.mContext = context_;
        mContext = context_;
        // Runs last because initAdapter starts by calling mListFinder.init, which needs the finder
        // assigned just above.
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void update(final List<RatingBase> object) {
        // Returns at once; the parent update runs later on the main thread with the same list
        // reference, so callers on background threads hand the list over without touching the
        // adapter's data themselves.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MarketAdapter_.super.update(object);
            }

        });
    }

}
