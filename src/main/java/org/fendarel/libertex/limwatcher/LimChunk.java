/*
 * Signed step applied to a limit value. initChunk replaces the fixed 0.05 with the tick size,
 * positive for ADDITION and negative otherwise. Each constant is a single shared instance, so its
 * step is shared too.
 */
package org.fendarel.libertex.limwatcher;

public enum  LimChunk {
    // Inc: depends on tickSize
    ADDITION(0.05),
    // Dec: depends on tickSize
    SUBSTRACT(-0.05);

    private double mChunk;

    LimChunk(double _chunk) {
        synchronized (this.getClass()) {
            mChunk = _chunk;
        }
    }

    public void initChunk(double tickSize) {
        if (this == ADDITION) {
            mChunk = tickSize;
        } else {
            mChunk = -tickSize;
        }
    }

    public final double get() {
        return mChunk;
    }

}
