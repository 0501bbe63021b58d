/*
 * Declares a single callback that receives the anchor array of realtime candles to expose.
 */
package org.fendarel.rmng.realtime.internal.exposer;

import android.support.annotation.NonNull;

import org.fendarel.libertex.utils.AnchorExpandableArray;
import org.fendarel.rmng.model.history.RealtimeCandle;

public interface IExposable {
    void expose(@NonNull AnchorExpandableArray<RealtimeCandle> thresholdRT);
}
