/*
 * Four lowercase instrument categories; Gson matches enum values by exact constant name.
 */
package org.fendarel.libertex.domain.model.terminal.instrument;

public enum TradingInstrumentType {
    currency,
    future,
    metal,
    stock
}
