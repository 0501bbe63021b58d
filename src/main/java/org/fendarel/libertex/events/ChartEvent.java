/*
 * Chart history messages. GetQuotesHistory asks for candles of a symbol at a given interval, with
 * a count and an optional date range. The answer is either GetQuotesHistoryResult holding Candles
 * or the empty GetQuotesHistoryFail, and StopRequest is a signal with no parameters.
 */
package org.fendarel.libertex.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;

import org.fendarel.rmng.model.history.CandleInterval;
import org.fendarel.rmng.model.history.Candles;

public class ChartEvent {

    private ChartEvent() {
    }

    public static class StopRequest {
    }

    public static class GetQuotesHistory {
        private String Symbol;
        private CandleInterval Interval;
        private Integer Count;
        private Date From;
        private Date To;

        public GetQuotesHistory(@NonNull String Symbol,
                                @NonNull CandleInterval Interval,
                                int Count,
                                @Nullable Date From,
                                @Nullable Date To) {
            this.Symbol = Symbol;
            this.Interval = Interval;
            this.Count = Count;
            this.From = From;
            this.To = To;
        }

        public String getSymbol() {
            return Symbol;
        }

        public CandleInterval getInterval() {
            return Interval;
        }

        public Integer getCount() {
            return Count;
        }

        public Date getFrom() {
            return From;
        }

        public Date getTo() {
            return To;
        }
    }

    /**
     * Wraps the Candles by reference; nothing here copies or checks them.
     */
    public static class GetQuotesHistoryResult {
        private Candles mCandles;

        public GetQuotesHistoryResult(Candles candles) {
            mCandles = candles;
        }

        public Candles getCandles() {
            return mCandles;
        }
    }

    public static class GetQuotesHistoryFail {
    }
}
