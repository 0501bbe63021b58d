/*
 * Smooths one series fed a value per call, keeping its running total between calls.
 */
package com.welrorel.stockchartpro.indicators.utils;

public class WilderSmoothing {
    private int fCount = 0;
    private double fValue = 0;

    private final int fPeriodCount;

    public WilderSmoothing(int periodCount) {
        fPeriodCount = periodCount;
    }

    /**
     * The first periodCount calls only add to the total, giving NaN until the last one returns the
     * sum. With a period of 3, inputs 1, 2, 3 give NaN, NaN, 6; a following 4 gives 6 - 2 + 4 = 8.
     */
    public Double smooth(final double value) {
        fCount++;
        Double result;
        if (fCount <= fPeriodCount) {
            fValue += value;
            result = fCount == fPeriodCount ? fValue : Double.NaN;
        } else {
            fValue = fValue - fValue / (double) fPeriodCount + value;
            result = fValue;
        }
        return result;
    }
}
