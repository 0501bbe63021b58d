/*
 * Wraps a chart view so that redrawing it can be passed around as a Runnable. run calls invalidate
 * on the view captured by forChartView, exactly like the A and B variants.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.welrorel.stockchartpro.StockChartViewPro;

final class ChartViewInvalidatorC
    implements Runnable
{

  /**
   * Fixed at construction, so each run targets this same view.
   */
  private final StockChartViewPro chartView;

  private ChartViewInvalidatorC(StockChartViewPro chartView) {
    this.chartView = chartView;
  }

  private static Runnable create(StockChartViewPro chartView) {
    return new ChartViewInvalidatorC(chartView);
  }

  public static Runnable forChartView(StockChartViewPro chartView) {
    return create(chartView);
  }

  public void run() {
    chartView.invalidate();
  }
}
