/*
 * Declares the two composer steps the transport drives: turning one poll's tick history into live
 * candles while returning the current candle start, and merging a history batch.
 */
package org.fendarel.rmng.realtime.internal.exposer;

import android.support.annotation.NonNull;

import java.util.Date;

import org.fendarel.rmng.model.history.CandleHist;
import org.fendarel.rmng.model.history.Candles;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.realtime.RealtimeSignature;
import org.jetbrains.annotations.Contract;

public interface ICandlesComposer {

    @Contract("_, !null -> !null")
    Date composeTicks(Quotes quotes, CandleHist[] ticksHistory, @NonNull RealtimeSignature signature);

    void composeEqualizing(Candles candles);
}
