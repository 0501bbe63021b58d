/*
 * Delays handing a candle list to ChartTab. forTab captures the tab and the list, and run later
 * passes that same list to addCandles.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import java.util.List;

final class ChartTabListTask implements Runnable {

  private final ChartTab tab;
  /**
   * A raw List, so the unchecked conversion happens at the addCandles call rather than here.
   */
  private final List list;

  private ChartTabListTask(ChartTab tab, List list) {
    this.tab = tab;
    this.list = list;
  }

  private static Runnable create(ChartTab tab, List list) {
    return new ChartTabListTask(tab, list);
  }

  public static Runnable forTab(ChartTab tab, List list) {
    return create(tab, list);
  }

  @Override
  public void run() {
    //noinspection unchecked
    tab.addCandles(list);
  }
}
