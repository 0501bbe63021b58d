/*
 * Lets the chart's horizontal axis get label text from ChartTab. Each getAxisLabel call forwards
 * the axis and value to labelProviderOX and returns its string unchanged.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.welrorel.stockchart.Axis;

final class ChartTabOxLabelProvider implements Axis.ILabelFormatProvider {

  private final ChartTab tab;

  private ChartTabOxLabelProvider(ChartTab tab) {
    this.tab = tab;
  }

  private static Axis.ILabelFormatProvider create(ChartTab tab) {
    return new ChartTabOxLabelProvider(tab);
  }

  public static Axis.ILabelFormatProvider forTab(ChartTab tab) {
    return create(tab);
  }

  @Override
  public String getAxisLabel(Axis axis, double v) {
    return tab.labelProviderOX(axis, v);
  }
}
