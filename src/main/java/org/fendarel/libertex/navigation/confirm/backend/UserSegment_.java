/*
 * A UserSegment subclass created only through getInstance_, holding the Context it gets; rebind
 * swaps that Context and reruns init_, which does nothing here.
 */
package org.fendarel.libertex.navigation.confirm.backend;

import android.content.Context;

public final class UserSegment_
    extends UserSegment
{

    private Context context_;

    private UserSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static UserSegment_ getInstance_(Context context) {
        return new UserSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
