/*
 * Adapts ChartTab.matchesItem into an annimon stream Predicate, so Position streams can be
 * filtered against the tab's current item.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import com.annimon.stream.function.Predicate;

import org.fendarel.libertex.domain.model.rest.entity.position.Position;

final class ChartTabPositionPredicate implements Predicate {

  private final ChartTab tab;

  private ChartTabPositionPredicate(ChartTab tab) {
    this.tab = tab;
  }

  private static Predicate create(ChartTab tab) {
    return new ChartTabPositionPredicate(tab);
  }

  public static Predicate forTab(ChartTab tab) {
    return create(tab);
  }

  @Override
  public boolean test(Object value) {
    // A value that is not a Position fails this cast with a ClassCastException.
    return tab.matchesItem((Position) value);
  }
}
