/*
 * Subclass whose getInstance_ returns a new ClosedDetails on each call, with its header segment,
 * footer segment and mContext set from the given context. rebind swaps the context and fetches new
 * segment instances, but leaves the item as it was.
 */
package org.fendarel.libertex.navigation.details.entity;

import android.content.Context;

import org.fendarel.libertex.navigation.details.segments.FooterClosedSegment_;
import org.fendarel.libertex.navigation.details.segments.HeaderSegment_;

public final class ClosedDetails_
    extends ClosedDetails
{

    private Context context_;

    private ClosedDetails_(Context context) {
        context_ = context;
        init_();
    }

    public static ClosedDetails_ getInstance_(Context context) {
        return new ClosedDetails_(context);
    }

    private void init_() {
        footerClosedSegment = FooterClosedSegment_.getInstance_(context_);
        headerSegment = HeaderSegment_.getInstance_(context_);
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
