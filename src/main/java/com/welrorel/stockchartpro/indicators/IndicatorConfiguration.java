package com.welrorel.stockchartpro.indicators;

/**
 * How an indicator is shown: in an area of its own (an oscillator) or over the prices, and the ids
 * under which its result holds its value lines.
 */
public class IndicatorConfiguration {

    public final boolean separateArea;
    public final int[] valueIds;

    public IndicatorConfiguration(boolean separateArea, int... valueIds) {
        this.separateArea = separateArea;
        this.valueIds = valueIds;
    }
}
