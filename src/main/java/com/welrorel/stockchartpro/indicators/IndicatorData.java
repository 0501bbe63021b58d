package com.welrorel.stockchartpro.indicators;

import java.util.ArrayList;
import java.util.HashMap;

/** An indicator's result: its value lines by id. */
public class IndicatorData extends HashMap<Integer, IndicatorData.Values> {

    /** One value line, oldest first. */
    public static class Values extends ArrayList<Double> {
    }
}
