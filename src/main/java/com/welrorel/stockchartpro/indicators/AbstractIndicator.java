/*
 * Holds the settings every indicator shares: a configuration fixed by the subclass constructor,
 * plus a period count and a value index that subclasses read inside recalc. Only those two
 * settings are stored as JSON, under the keys "periodsCount" and "valueIndex".
 */
package com.welrorel.stockchartpro.indicators;

import com.welrorel.stockchart.Series;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An indicator computed over a series' points. It reads the value at getValueIndex of each point
 * (3, a candle's close, unless set) and averages over getPeriodsCount bars.
 */
public abstract class AbstractIndicator {

    private final IndicatorConfiguration fConfiguration;
    private int fPeriodsCount = 14;
    private int fValueIndex = 3;

    protected AbstractIndicator(IndicatorConfiguration configuration) {
        fConfiguration = configuration;
    }

    public abstract IndicatorData recalc(Series.IPointAdapter src);

    public IndicatorConfiguration getConfiguration() {
        return fConfiguration;
    }

    public int getPeriodsCount() {
        return fPeriodsCount;
    }

    public void setPeriodsCount(int value) {
        fPeriodsCount = value;
    }

    public int getValueIndex() {
        return fValueIndex;
    }

    public void setValueIndex(int value) {
        fValueIndex = value;
    }

    /**
     * Both keys are required, since getInt throws JSONException when a key is missing.
     * periodsCount is assigned first, so a missing valueIndex still leaves the new period in
     * place.
     */
    public void fromJSONObject(JSONObject json) throws JSONException {
        fPeriodsCount = json.getInt("periodsCount");
        fValueIndex = json.getInt("valueIndex");
    }

    /**
     * Writes the same two keys that fromJSONObject reads; the configuration is not written.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("periodsCount", fPeriodsCount);
        json.put("valueIndex", fValueIndex);
        return json;
    }
}
