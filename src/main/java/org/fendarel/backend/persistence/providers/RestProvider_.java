/*
 * Generated factory that builds a new RestProvider on each call. It sets mContext only when the
 * given context is a TraverseService, and otherwise logs a warning and leaves it null. It then
 * runs onInject, so the returned instance already has its URL and API built.
 */
package org.fendarel.backend.persistence.providers;

import android.content.Context;
import android.util.Log;

import org.fendarel.backend.persistence.TraverseService;

public final class RestProvider_ extends RestProvider {

    private Context context_;

    private RestProvider_(Context context) {
        context_ = context;
        init_();
    }

    public static RestProvider_ getInstance_(Context context) {
        return new RestProvider_(context);
    }

    private void init_() {
        if (context_ instanceof TraverseService) {
            mContext = ((TraverseService) context_);
        } else {
            Log.w("RestProvider_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TraverseService won't be populated");
        }
        // Runs on every construction and rebind, so each one rereads the server index and rebuilds
        // the adapter and thread pool.
        onInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
