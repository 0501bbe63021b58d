// Stand-in for the chart base com.welrorel.stockchart (not served): objects by name that the chart hands to
// every plot to draw over its series.
package com.welrorel.stockchart.utils;

import java.util.HashMap;

public class CustomObjects extends HashMap<String, Object> {
}
