/*
 * Computes a stochastic oscillator in three passes: a raw %K from each bar's place within the
 * high/low range of a trailing window, then an EMA of that series as slow %K, then an EMA of slow
 * %K as slow %D. One EmaIndicator is reconfigured before each pass. Both smoothed series are
 * returned under the two ID constants, which the superclass configuration also receives.
 */
package com.welrorel.stockchartpro.indicators;

import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.points.AbstractPoint;
import com.welrorel.stockchart.points.Point1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Slow Stochastic Oscillator. Calculated on 2 periods: %K and %D. Slow periods are used.
 *
 */
public class StochasticIndicator extends AbstractIndicator {
    public static final int ID_STOCHASTIC_SLOW_K = 1000;
    public static final int ID_STOCHASTIC_SLOW_D = 1100;

    /**
     * Both smoothing periods default to 3 and are saved and loaded as "slowK" and "slowD".
     */
    private int fSlowK = 3;
    private int fSlowD = 3;

    /**
     * Shared by both smoothing passes, so its period must be set right before each recalc call.
     */
    private final EmaIndicator fEma = new EmaIndicator();

    public StochasticIndicator() {
        super(new IndicatorConfiguration(true, ID_STOCHASTIC_SLOW_K, ID_STOCHASTIC_SLOW_D));
    }

    @Override
    public String toString() {
        return String.format("%d,  %d", fSlowK, fSlowD);
    }

    @Override
    public IndicatorData recalc(final Series.IPointAdapter src) {
        final int periodsCount = getPeriodsCount();
        final int valueIndex = getValueIndex();
        IndicatorData.Values fastK = new IndicatorData.Values();
        // One mutable point backs both adapters, and each getPointAt overwrites it, so a returned
        // point is only valid until the next call.
        final Point1 tmp = new Point1();

        // Each window spans periodsCount + 1 bars, from i - periodsCount through i inclusive, so
        // the first periodsCount bars yield no value; 20 bars with a period of 14 give 6 values.
        for (int i = periodsCount; i < src.getPointCount(); i++) {
            double[] maxMin = getMaxMinPrice(src, i - periodsCount, i);

            final double value = src.getPointAt(i).getValueAt(valueIndex);
            final double range = maxMin[0] - maxMin[1];
            // A flat window would divide by zero, so it maps to the midpoint 50. Example: high
            // 110, low 90 and value 105 give 100 * 15 / 20 = 75.
            final double k = range == 0D ? 50D : 100D * (value - maxMin[1]) / range;
            fastK.add(k);
        }

        Series.IPointAdapter fastKAdapter = new Series.IPointAdapter() {
            @Override
            public int getPointCount() {
                return fastK.size();
            }

            @Override
            public AbstractPoint getPointAt(int i) {
                tmp.setValue(fastK.get(i));
                return tmp;
            }
        };
        fEma.setPeriodsCount(getSlowK());
        fEma.setValueIndex(valueIndex);
        // 20 is the id of the EMA values in the EMA indicator's result
        final IndicatorData.Values slowK = fEma.recalc(fastKAdapter).get(20);

        Series.IPointAdapter slowKAdapter = new Series.IPointAdapter() {
            @Override
            public int getPointCount() {
                return slowK.size();
            }

            @Override
            public AbstractPoint getPointAt(int i) {
                tmp.setValue(slowK.get(i));
                return tmp;
            }
        };
        fEma.setPeriodsCount(getSlowD());
        fEma.setValueIndex(valueIndex);
        // The same engine, now with the slowD period, runs over the slow %K output.
        final IndicatorData.Values slowD = fEma.recalc(slowKAdapter).get(20);

        IndicatorData result = new IndicatorData();
        result.put(ID_STOCHASTIC_SLOW_D, slowD);
        result.put(ID_STOCHASTIC_SLOW_K, slowK);
        return result;
    }

    /**
     * The averaging period in bars.
     *
     * @return The averaging period in bars.
     */
    public int getSlowK() {
        return fSlowK;
    }

    public void setSlowK(int value) {
        fSlowK = value;
    }

    /**
     * The averaging period in bars.
     *
     * @return The averaging period in bars.
     */
    public int getSlowD() {
        return fSlowD;
    }

    public void setSlowD(int value) {
        fSlowD = value;
    }

    @Override
    public void fromJSONObject(JSONObject json) throws JSONException {
        super.fromJSONObject(json);

        // getInt throws JSONException when a key is absent, so JSON lacking either key fails to
        // load.
        fSlowD = json.getInt("slowD");
        fSlowK = json.getInt("slowK");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject result = super.toJSONObject();

        result.put("slowD", getSlowD());
        result.put("slowK", getSlowK());

        return result;
    }

    /**
     * Scans iBegin through iEnd inclusive; when iBegin > iEnd no point is read and
     * {-Double.MAX_VALUE, Double.MAX_VALUE} comes back.
     */
    public static double[] getMaxMinPrice(Series.IPointAdapter src, int iBegin, int iEnd) {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = iBegin; i <= iEnd; i++) {
            AbstractPoint point = src.getPointAt(i);
            final double[] maxMin = point.getMaxMin();
            if (maxMin[0] > max) max = maxMin[0];
            if (maxMin[1] < min) min = maxMin[1];
        }
        return new double[]{max, min};
    }
}
