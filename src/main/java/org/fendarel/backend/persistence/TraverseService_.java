package org.fendarel.backend.persistence;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;
import org.fendarel.backend.persistence.providers.NotificationProvider_;
import org.fendarel.backend.persistence.providers.TraverseDataProvider_;
import org.fendarel.backend.service.DictionaryPreferences_;
import org.fendarel.libertex.common.LxApplication_;

/**
 * Injects TraverseService's providers, preferences and application when the service is created.
 * TraverseService declares no service actions, so every intent goes to its onHandleIntent as it
 * is; the intent builder only starts and stops the service.
 */
public final class TraverseService_ extends TraverseService {

    @Override
    public void onCreate() {
        // Injected before super.onCreate, so the binder handed out later finds every field set.
        init_();
        super.onCreate();
    }

    private void init_() {
        mDictsPrefs = new DictionaryPreferences_(this);
        mApp = LxApplication_.getInstance();
        mTraverseProvider = TraverseDataProvider_.getInstance_(this);
        mNotificationProvider = NotificationProvider_.getInstance_(this);
        onInject();
    }

    public static TraverseService_.IntentBuilder_ intent(Context context) {
        return new TraverseService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<TraverseService_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, TraverseService_.class);
        }
    }
}
