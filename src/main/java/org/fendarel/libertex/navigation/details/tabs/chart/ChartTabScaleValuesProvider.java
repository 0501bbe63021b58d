/*
 * Supplies axis scale values from one specific ChartTab. getScaleValues forwards the paint info,
 * index and caller's list unchanged to addIndexScaleValues.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.welrorel.stockchart.Axis;
import com.welrorel.stockchart.PaintInfo;

import java.util.ArrayList;

final class ChartTabScaleValuesProvider implements Axis.IScaleValuesProvider {

  /**
   * Unlike the static price provider, this provider needs a tab instance.
   */
  private final ChartTab tab;

  private ChartTabScaleValuesProvider(ChartTab tab) {
    this.tab = tab;
  }

  private static Axis.IScaleValuesProvider create(ChartTab tab) {
    return new ChartTabScaleValuesProvider(tab);
  }

  public static Axis.IScaleValuesProvider forTab(ChartTab tab) {
    return create(tab);
  }

  public void getScaleValues(PaintInfo paintInfo, int i, ArrayList arraylist) {
    tab.addIndexScaleValues(paintInfo, i, arraylist);
  }
}
