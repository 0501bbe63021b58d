/*
 * Wraps a chart view so that redrawing it can be passed around as a Runnable. run calls invalidate
 * on the view captured by forChartView, as the other invalidators do.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.welrorel.stockchartpro.StockChartViewPro;

final class ChartViewInvalidatorD
    implements Runnable
{

  /**
   * Fixed at construction, so each run targets this same view.
   */
  private final StockChartViewPro chartView;


  private ChartViewInvalidatorD(StockChartViewPro chartView) {
    this.chartView = chartView;
  }

  private static Runnable create(StockChartViewPro chartView) {
    return new ChartViewInvalidatorD(chartView);
  }

  public static Runnable forChartView(StockChartViewPro chartView) {
    return create(chartView);
  }

  public void run() {
    chartView.invalidate();
  }

}
