/*
 * Groups three enums of candle loading states, stages and modes; no behavior is defined here.
 */
package org.fendarel.rmng.model.history;

public final class CandleCharger {
    public enum State {
        IDLE, LOADING, REQUEST_CONSUME, POOL_CONSUME;
    }

    public enum Stage {
        NONE, REFRESH, HISTORY, REALTIME
    }

    public enum Mode {
        INITIAL, LOAD_REFRESH, LOAD_HISTORY, LOAD_REALTIME, DO_CONSUME_REQUEST, DO_CONSUME_POOL
    }

}
