/*
 * Relays the outcome of a quotes-history request onto the bus. Success posts a result event
 * carrying the candles. Failure posts a fail event without the exception or error message, so
 * listeners learn only that the request failed.
 */
package org.fendarel.libertex.domain.services.chart.handler;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.services.RequestHandlerBase;
import org.fendarel.libertex.events.ChartEvent;
import org.fendarel.rmng.model.history.Candles;

public class GetQuotesHistoryHandler extends RequestHandlerBase<Candles> {
    @Override
    public void onRequestSuccess(Candles candles) {
        this.getBus().post(new ChartEvent.GetQuotesHistoryResult(candles));
    }

    @Override
    protected void onRequestFailureHook(SpiceException e, ErrorMessage msg) {
        this.getBus().post(new ChartEvent.GetQuotesHistoryFail());
    }
}
