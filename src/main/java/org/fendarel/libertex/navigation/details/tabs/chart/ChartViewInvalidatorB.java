/*
 * Wraps a chart view so that redrawing it can be passed around as a Runnable. Its behaviour
 * matches ChartViewInvalidatorA: run invalidates the captured view.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.welrorel.stockchartpro.StockChartViewPro;

final class ChartViewInvalidatorB
    implements Runnable
{

  /**
   * Fixed at construction, so each run targets this same view.
   */
  private final StockChartViewPro chartView;

  private ChartViewInvalidatorB(StockChartViewPro chartView) {
    this.chartView = chartView;
  }

  private static Runnable create(StockChartViewPro chartView) {
    return new ChartViewInvalidatorB(chartView);
  }

  public static Runnable forChartView(StockChartViewPro chartView) {
    return create(chartView);
  }

  public void run() {
    chartView.invalidate();
  }

}
