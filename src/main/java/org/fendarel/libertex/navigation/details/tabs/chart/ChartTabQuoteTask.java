/*
 * Captures one Quote together with its ChartTab so the quote can be shown later. run calls
 * showQuote with the quote fixed when forTab was called.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import org.fendarel.rmng.model.thread.Quote;

final class ChartTabQuoteTask implements Runnable {

  private final ChartTab tab;
  private final Quote quote;

  private ChartTabQuoteTask(ChartTab tab, Quote quote) {
    this.tab = tab;
    this.quote = quote;
  }

  private static Runnable create(ChartTab tab, Quote quote) {
    return new ChartTabQuoteTask(tab, quote);
  }

  public static Runnable forTab(ChartTab tab, Quote quote) {
    return create(tab, quote);
  }

  @Override
  public void run() {
    tab.showQuote(quote);
  }
}
