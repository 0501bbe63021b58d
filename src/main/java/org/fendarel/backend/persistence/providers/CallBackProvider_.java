/*
 * Lazily creates one application-wide CallBackProvider. It is bound to the application context,
 * and its REST, database and strategy beans come from their own generated factories.
 */
package org.fendarel.backend.persistence.providers;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.backend.db.impl.ProjectionDbProvider_;

public final class CallBackProvider_ extends CallBackProvider {

    private static CallBackProvider_ instance_;

    private Context context_;

    private CallBackProvider_(Context context) {
        context_ = context;
    }

    public static CallBackProvider_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null while the instance is built, and the
            // previous one is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's, so the singleton does not
            // keep an activity or service alive.
            instance_ = new CallBackProvider_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // RestProvider_ already runs onInject during construction. CallBackProvider.init runs it
        // again later.
        mRestProvider = RestProvider_.getInstance_(context_);
        mDbProvider = ProjectionDbProvider_.getInstance_(context_);
        mStrategiesResolver = StrategiesResolver_.getInstance_(context_);
    }
}
