/*
 * Subclass of PositionAdapter that takes a Context, assigns its segments and finder from it, and
 * then loads positions. The constructor, reached only through getInstance_, and rebind both run
 * init_, and update is deferred to the main thread.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.navigation.details.DetailsSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.PositionListObjectsFinder_;

public final class PositionAdapter_
    extends PositionAdapter
{

    /**
     * Tied to the main looper when the adapter is built, so posted updates run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private PositionAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static PositionAdapter_ getInstance_(Context context) {
        return new PositionAdapter_(context);
    }

    private void init_() {
        detailsSegment = DetailsSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mListFinder = PositionListObjectsFinder_.getInstance_(context_);
        mContext = context_;
        initAdapter();
    }

    /**
     * Redoing the wiring also reruns initAdapter, so items are reloaded from the new finder rather
     * than kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void update(final List<Position> object) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PositionAdapter_.super.update(object);
            }

        });
    }

}
