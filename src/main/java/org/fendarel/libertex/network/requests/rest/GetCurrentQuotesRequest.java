/*
 * Fetches current quotes for the given symbols through the REST getCurrentQuotes call, returning
 * the unwrapped Quotes.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.dto.CurrentQuotesToGet;
import org.fendarel.libertex.network.policy.BackgroundRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;
import org.fendarel.rmng.model.thread.Quotes;

public class GetCurrentQuotesRequest extends RestRequest<Quotes, CurrentQuotesToGet>{
  public GetCurrentQuotesRequest(String[] symbols) {
        super(Quotes.class, new CurrentQuotesToGet(symbols));
	    // Sets the same background policy that RestRequest already applies, so retry behavior
	    // matches the default.
	    setRetryPolicy(new BackgroundRequestsRetryPolicy());
    }

    @Override
    protected ResponseBase<Quotes> loadDataFromNetworkImpl() throws Exception {
        return getService().getCurrentQuotes(getData());
    }
}
