/*
 * Subclass whose getInstance_ returns a new OrderDetails on each call, with its header segment,
 * order footer and mContext set from the given context. rebind swaps the context and fetches new
 * segment instances, but leaves the item as it was.
 */
package org.fendarel.libertex.navigation.details.entity;

import android.content.Context;

import org.fendarel.libertex.navigation.details.segments.FooterOrderSegment_;
import org.fendarel.libertex.navigation.details.segments.HeaderSegment_;

public final class OrderDetails_
    extends OrderDetails
{

    private Context context_;

    private OrderDetails_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderDetails_ getInstance_(Context context) {
        return new OrderDetails_(context);
    }

    private void init_() {
        headerSegment = HeaderSegment_.getInstance_(context_);
        footerOrderSegment = FooterOrderSegment_.getInstance_(context_);
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
