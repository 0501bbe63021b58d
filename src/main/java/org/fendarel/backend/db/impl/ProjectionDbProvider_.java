/*
 * Generated singleton subclass: getInstance_ creates the one instance on first call, runs init_ to
 * build the preferences, and returns the same instance afterwards.
 */
package org.fendarel.backend.db.impl;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.backend.service.DictionaryPreferences_;

public final class ProjectionDbProvider_
        extends ProjectionDbProvider
{

    private Context context_;

    private ProjectionDbProvider_(Context context) {
        context_ = context;
    }

    public static ProjectionDbProvider_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is set aside while the instance is constructed and put back
            // afterwards.
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, because the instance
            // lives as long as the process.
            instance_ = new ProjectionDbProvider_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private void init_() {
        mPrefs = new DictionaryPreferences_(context_);
    }

    private static ProjectionDbProvider_ instance_;

}
