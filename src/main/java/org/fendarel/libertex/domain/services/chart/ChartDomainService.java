/*
 * Turns chart events taken from the bus into network work run through the shared service manager.
 * A quotes-history event builds one request from the event's symbol, interval, count and time
 * range, and runs it with a new handler that posts the outcome back on the bus. A stop event
 * cancels outstanding requests and clears sticky events.
 */
package org.fendarel.libertex.domain.services.chart;

import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.domain.services.DomainServiceBase;
import org.fendarel.libertex.domain.services.chart.handler.GetQuotesHistoryHandler;
import org.fendarel.libertex.events.ChartEvent;
import org.fendarel.libertex.network.chart.ChartService_;
import org.fendarel.libertex.network.requests.chart.GetQuotesHistoryRequest;

public class ChartDomainService extends DomainServiceBase<ChartService_> {

	public ChartDomainService(LxServiceManager<ChartService_> spiceManager) {
		super(spiceManager);
	}

	@SuppressWarnings("unused")
	public void onEvent(ChartEvent.GetQuotesHistory event) {
		GetQuotesHistoryHandler quotesHistoryHandler;
		GetQuotesHistoryRequest quotesHistoryRequest;
		quotesHistoryRequest = new GetQuotesHistoryRequest(event.getSymbol(), event.getInterval(), event.getCount(),
				event.getFrom(), event.getTo());
		quotesHistoryHandler = new GetQuotesHistoryHandler();

		// Each event gets its own handler instance, so each request reports its own result event.
		getSpiceManager().execute(quotesHistoryRequest, quotesHistoryHandler);

	}

	@SuppressWarnings({ "unused", "UnusedParameters" })
	public void onEvent(ChartEvent.StopRequest request) {
		removeAllRequest();
	}

	private void removeAllRequest() {
		// Cancelling and clearing sticky events happen only when at least one request is pending
		// or queued to launch; with both counts at zero, earlier sticky events stay on the bus.
		if ((getSpiceManager().getPendingRequestCount() + getSpiceManager().getRequestToLaunchCount()) > 0) {
			getSpiceManager().cancelAllRequests();
			getBus().removeAllStickyEvents();
		}
	}
}
