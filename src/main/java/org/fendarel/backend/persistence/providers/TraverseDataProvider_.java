/*
 * Subclass of TraverseDataProvider that wires its provider fields from a Context: init_ fetches
 * the callback, IO, REST, strategy and database providers through their getInstance_ factories and
 * calls onInject only after all five are set.
 */
package org.fendarel.backend.persistence.providers;

import android.content.Context;

import org.fendarel.backend.db.impl.ProjectionDbProvider_;

public final class TraverseDataProvider_ extends TraverseDataProvider {
    private Context context_;

    private TraverseDataProvider_(Context context) {
        this.context_ = context;
        init_();
    }

    public static TraverseDataProvider_ getInstance_(Context context) {
        return new TraverseDataProvider_(context);
    }

    private void init_() {
        this.mCallBackProvider = CallBackProvider_.getInstance_(this.context_);
        this.mIOProvider = IOProvider_.getInstance_(this.context_);
        this.mRestProvider = RestProvider_.getInstance_(this.context_);
        this.mStrategiesResolver = StrategiesResolver_.getInstance_(this.context_);
        this.mDbProvider = ProjectionDbProvider_.getInstance_(this.context_);
        onInject();
    }

    /**
     * Swaps the context and reruns init_, so all providers are fetched anew.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }
}
