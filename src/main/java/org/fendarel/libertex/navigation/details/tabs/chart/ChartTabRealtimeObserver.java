/*
 * Routes realtime updates to ChartTab. Each list passed to processIncoming goes straight to
 * onRealtimeCandles, with no filtering or copying in this class.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import java.util.List;

import org.fendarel.rmng.realtime.RealtimeObserver;

final class ChartTabRealtimeObserver implements RealtimeObserver {

  private final ChartTab tab;

  private ChartTabRealtimeObserver(ChartTab tab) {
    this.tab = tab;
  }

  private static RealtimeObserver create(ChartTab tab) {
    return new ChartTabRealtimeObserver(tab);
  }

  public static RealtimeObserver forTab(ChartTab tab) {
    return create(tab);
  }

  public void processIncoming(List o) {
    //noinspection unchecked
    tab.onRealtimeCandles(o);
  }
}
