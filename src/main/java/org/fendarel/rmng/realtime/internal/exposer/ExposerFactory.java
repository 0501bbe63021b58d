/*
 * Creates a new candle composer bound to the given handler on every call; no composer is cached or
 * shared between transports.
 */
package org.fendarel.rmng.realtime.internal.exposer;

import android.support.annotation.NonNull;

import org.fendarel.rmng.realtime.IRealtimeHandler;
import org.jetbrains.annotations.Contract;

public final class ExposerFactory {

    @NonNull
    @Contract(pure = true, value = "_ -> !null")
    public static ICandlesComposer getExposer(@NonNull IRealtimeHandler handler) {
        return new ExposeComposer(handler);
    }

}
