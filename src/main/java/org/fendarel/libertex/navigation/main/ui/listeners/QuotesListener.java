/*
 * Callback that receives a Quote along with its open rate, its instrument and the instrument's
 * removal-date string.
 */
package org.fendarel.libertex.navigation.main.ui.listeners;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.rmng.model.thread.Quote;

public interface QuotesListener
{
	public void updateQuote(Quote quoteEvent, double openRate, UniqueEntity currentInstrument, String instrumentRemovalDate);
}
