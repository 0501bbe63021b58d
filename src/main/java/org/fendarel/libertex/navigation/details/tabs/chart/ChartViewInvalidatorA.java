/*
 * Wraps a chart view so that redrawing it can be passed around as a Runnable. run calls invalidate
 * on the view captured by forChartView.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.welrorel.stockchartpro.StockChartViewPro;

final class ChartViewInvalidatorA
    implements Runnable
{

  /**
   * Fixed at construction, so each run invalidates this same view.
   */
  private final StockChartViewPro chartView;

  private ChartViewInvalidatorA(StockChartViewPro chartView) {
    this.chartView = chartView;
  }
  
  private static Runnable create(StockChartViewPro chartView) {
    return new ChartViewInvalidatorA(chartView);
  }

  public static Runnable forChartView(StockChartViewPro chartView) {
    return create(chartView);
  }

  public void run() {
    chartView.invalidate();
  }
}
