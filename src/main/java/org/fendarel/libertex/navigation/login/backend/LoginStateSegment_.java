/*
 * Concrete LoginStateSegment that holds an Android Context. getInstance_ builds a new instance on
 * each call, and rebind swaps the Context and reruns init_, which is empty.
 */
package org.fendarel.libertex.navigation.login.backend;

import android.content.Context;

public final class LoginStateSegment_
    extends LoginStateSegment
{

    private Context context_;

    private LoginStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginStateSegment_ getInstance_(Context context) {
        return new LoginStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
