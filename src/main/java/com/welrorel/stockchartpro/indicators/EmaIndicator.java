package com.welrorel.stockchartpro.indicators;

import com.welrorel.stockchart.Series;

/**
 * Exponential moving average, one value per point. It starts at the first value; each next one moves
 * from the previous average towards the point's value by 2 / (periodsCount + 1). With period 3,
 * values 2, 4, 6 give 2, 3, 4.5.
 */
public class EmaIndicator extends AbstractIndicator {
    public static final int ID_EMA = 20;

    public EmaIndicator() {
        super(new IndicatorConfiguration(false, ID_EMA));
    }

    @Override
    public IndicatorData recalc(Series.IPointAdapter src) {
        final double k = 2D / (getPeriodsCount() + 1);
        final int valueIndex = getValueIndex();
        IndicatorData.Values ema = new IndicatorData.Values();
        double average = 0;
        for (int i = 0; i < src.getPointCount(); i++) {
            final double value = src.getPointAt(i).getValueAt(valueIndex);
            average = i == 0 ? value : average + k * (value - average);
            ema.add(average);
        }
        IndicatorData result = new IndicatorData();
        result.put(ID_EMA, ema);
        return result;
    }
}
