/*
 * Shares one stateless provider for price scale values. forChartTab returns the same instance on
 * every call, and getScaleValues delegates to the static ChartTab.addPriceScaleValues.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.welrorel.stockchart.Axis;
import com.welrorel.stockchart.PaintInfo;

import java.util.ArrayList;

final class ChartTabStaticScaleValuesProvider implements Axis.IScaleValuesProvider {

  /**
   * Created once when the class loads, so every caller receives the identical object.
   */
  private static final ChartTabStaticScaleValuesProvider instance = new ChartTabStaticScaleValuesProvider();

  private ChartTabStaticScaleValuesProvider() {
    super();
  }

  public static Axis.IScaleValuesProvider forChartTab() {
    return instance;
  }

  public void getScaleValues(PaintInfo paintInfo, int i, ArrayList arraylist) {
    ChartTab.addPriceScaleValues(paintInfo, i, arraylist);
  }
}
