/*
 * Lets the chart's vertical axis get label text from ChartTab. Each getAxisLabel call forwards the
 * axis and value to labelProviderOY and returns its string unchanged.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.welrorel.stockchart.Axis;

final class ChartTabOyLabelProvider implements Axis.ILabelFormatProvider {

  private final ChartTab tab;

  private ChartTabOyLabelProvider(ChartTab tab) {
    this.tab = tab;
  }

  private static Axis.ILabelFormatProvider create(ChartTab tab) {
    return new ChartTabOyLabelProvider(tab);
  }

  public static Axis.ILabelFormatProvider forTab(ChartTab tab) {
    return create(tab);
  }

  public String getAxisLabel(Axis axis, double d) {
    return tab.labelProviderOY(axis, d);
  }
}
