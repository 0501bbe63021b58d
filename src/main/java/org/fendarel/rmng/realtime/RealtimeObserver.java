/*
 * Callback type whose one method receives a list of incoming realtime candles.
 */
package org.fendarel.rmng.realtime;

import java.util.List;

import org.fendarel.rmng.model.history.RealtimeCandle;

@com.annimon.stream.function.FunctionalInterface
public interface RealtimeObserver {
    void processIncoming(List<RealtimeCandle> incoming);
}
