/*
 * Subclass whose getInstance_ returns a new ManagerDetails on each call, with its trading header,
 * footer and mContext set from the given context. rebind swaps the context and fetches new segment
 * instances, but leaves the item as it was.
 */
package org.fendarel.libertex.navigation.details.entity;

import android.content.Context;

import org.fendarel.libertex.navigation.details.segments.FooterSegment_;
import org.fendarel.libertex.navigation.details.segments.HeaderTradingSegment_;

public final class ManagerDetails_
    extends ManagerDetails
{

    private Context context_;

    private ManagerDetails_(Context context) {
        context_ = context;
        init_();
    }

    public static ManagerDetails_ getInstance_(Context context) {
        return new ManagerDetails_(context);
    }

    private void init_() {
        headerSegment = HeaderTradingSegment_.getInstance_(context_);
        footerSegment = FooterSegment_.getInstance_(context_);
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
