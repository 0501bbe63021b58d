/*
 * Generated factory that builds a new IOProvider on each call. init_ injects nothing, so callers
 * must still call init() before any localized read.
 */
package org.fendarel.backend.persistence.providers;

import android.content.Context;

public final class IOProvider_ extends IOProvider {

    private Context context_;

    private IOProvider_(Context context) {
        context_ = context;
        init_();
    }

    public static IOProvider_ getInstance_(Context context) {
        return new IOProvider_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
