/*
 * Checks the slow stochastic against a five-candle series with every period set to 2, reading slow
 * %K and slow %D from the IndicatorData that recalc returns.
 */
package com.welrorel.stockchartpro.indicators;

import static org.junit.Assert.assertEquals;

import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.points.AbstractPoint;
import com.welrorel.stockchart.points.Point4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The slow stochastic over candles: fast %K from each window's high and low, then two EMA passes. */
@RunWith(RobolectricTestRunner.class)
public class StochasticIndicatorTest {

    @Test
    public void slowKAndSlowDSmoothFastKOverTheCandlesCloses() {
        // The second, third and fourth arguments act as high, low and close, as the expected
        // values below bear out.
        final Point4[] candles = {
                new Point4(1, 3, 1, 2), new Point4(2, 4, 2, 3), new Point4(3, 5, 1, 4),
                new Point4(4, 6, 3, 3), new Point4(3, 4, 2, 2)};
        StochasticIndicator stochastic = new StochasticIndicator();
        stochastic.setPeriodsCount(2);
        stochastic.setSlowK(2);
        stochastic.setSlowD(2);

        // An inline adapter hands recalc the candles by index.
        IndicatorData data = stochastic.recalc(new Series.IPointAdapter() {
            @Override
            public int getPointCount() {
                return candles.length;
            }

            @Override
            public AbstractPoint getPointAt(int i) {
                return candles[i];
            }
        });

        // Fast %K of the windows 0..2, 1..3, 2..4 is 75, 40, 20; each EMA pass moves 2/3 of the way.
        IndicatorData.Values slowK = data.get(StochasticIndicator.ID_STOCHASTIC_SLOW_K);
        IndicatorData.Values slowD = data.get(StochasticIndicator.ID_STOCHASTIC_SLOW_D);
        assertEquals(3, slowK.size());
        assertEquals(75, slowK.get(0), 1e-9);
        // Each pass starts at the first fast %K, then 75 + 2/3 × (40 − 75) = 155/3; slow %D
        // applies the same step to slow %K, 75 + 2/3 × (155/3 − 75) = 535/9.
        assertEquals(155 / 3d, slowK.get(1), 1e-9);
        assertEquals(275 / 9d, slowK.get(2), 1e-9);
        assertEquals(3, slowD.size());
        assertEquals(75, slowD.get(0), 1e-9);
        assertEquals(535 / 9d, slowD.get(1), 1e-9);
        assertEquals(1085 / 27d, slowD.get(2), 1e-9);
    }
}
