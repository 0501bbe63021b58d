/*
 * Generated factory that builds a new NotificationProvider on each call and injects the given
 * context as mContext. rebind swaps the context and injects it again.
 */
package org.fendarel.backend.persistence.providers;

import android.content.Context;

public final class NotificationProvider_ extends NotificationProvider {

    private Context context_;

    private NotificationProvider_(Context context) {
        context_ = context;
        init_();
    }

    public static NotificationProvider_ getInstance_(Context context) {
        return new NotificationProvider_(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
