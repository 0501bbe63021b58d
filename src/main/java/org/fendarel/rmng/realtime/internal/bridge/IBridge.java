/*
 * Declares reset plus three update overloads, taking a signature with its handler, a signature
 * alone, or a signature with a runtime flag.
 */
package org.fendarel.rmng.realtime.internal.bridge;

import android.util.Pair;

import org.fendarel.rmng.realtime.IRealtimeHandler;
import org.fendarel.rmng.realtime.RealtimeSignature;

public interface IBridge {

    void reset();

    void update(Pair<RealtimeSignature, IRealtimeHandler> packet);

    void update(RealtimeSignature signature);

    void update(RealtimeSignature signature, boolean isRuntime);
}
