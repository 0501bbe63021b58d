/*
 * Subclass whose getInstance_ returns a new PositionDetails on each call, with its header segment,
 * position footer and mContext set from the given context. rebind swaps the context and fetches
 * new segment instances, but leaves the item as it was.
 */
package org.fendarel.libertex.navigation.details.entity;

import android.content.Context;

import org.fendarel.libertex.navigation.details.segments.FooterPositionSegment_;
import org.fendarel.libertex.navigation.details.segments.HeaderSegment_;

public final class PositionDetails_
    extends PositionDetails
{

    private Context context_;

    private PositionDetails_(Context context) {
        context_ = context;
        init_();
    }

    public static PositionDetails_ getInstance_(Context context) {
        return new PositionDetails_(context);
    }

    private void init_() {
        headerSegment = HeaderSegment_.getInstance_(context_);
        footerPositionSegment = FooterPositionSegment_.getInstance_(context_);
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
