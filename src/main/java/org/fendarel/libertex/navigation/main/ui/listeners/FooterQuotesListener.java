/*
 * Callback that receives one Quote together with the instrument it is reported for.
 */
package org.fendarel.libertex.navigation.main.ui.listeners;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.rmng.model.thread.Quote;

public interface FooterQuotesListener
{
	public void updateQuote(Quote quoteEvent, UniqueEntity currentInstrument);
}
