/*
 * A Runnable that asks the captured ChartTab to show its history through showHistory. Running it
 * again repeats the call.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

final class ChartTabRefreshTask implements Runnable {

  private final ChartTab tab;

  private ChartTabRefreshTask(ChartTab tab) {
    this.tab = tab;
  }

  private static Runnable create(ChartTab tab) {
    return new ChartTabRefreshTask(tab);
  }

  public static Runnable forTab(ChartTab tab) {
    return create(tab);
  }

  @Override
  public void run() {
    tab.showHistory();
  }

}
