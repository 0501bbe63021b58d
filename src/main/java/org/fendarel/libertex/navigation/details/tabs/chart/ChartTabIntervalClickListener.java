/*
 * Turns clicks on a view into interval reloads on a ChartTab. forTab wraps the tab, and each click
 * passes the clicked view to callIntervalReload.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import android.view.View;

final class ChartTabIntervalClickListener implements View.OnClickListener {

  private final ChartTab tab;

  private ChartTabIntervalClickListener(ChartTab tab) {
    this.tab = tab;
  }

  private static View.OnClickListener create(ChartTab tab) {
    return new ChartTabIntervalClickListener(tab);
  }

  public static View.OnClickListener forTab(ChartTab tab) {
    return create(tab);
  }

  @Override
  public void onClick(View view) {
    tab.callIntervalReload(view);
  }
}
