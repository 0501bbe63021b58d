/*
 * Factory subclass that stores the given Context and runs onInject, so each new instance reloads
 * the shared strategy map.
 */
package org.fendarel.backend.persistence.providers;

import android.content.Context;

public final class StrategiesResolver_
        extends StrategiesResolver
{
    private Context context_;

    private StrategiesResolver_(Context context) {
        context_ = context;
        init_();
    }

    public static StrategiesResolver_ getInstance_(Context context) {
        return new StrategiesResolver_(context);
    }

    private void init_() {
        onInject();
    }

    /**
     * Each rebind reloads that same static map again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
