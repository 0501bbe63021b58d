/*
 * Fetches candle history for one currency by building a CurrentHistoryToGet from the interval,
 * count and date range and passing it to ChartApi.getHistoryQuotes; the base class stamps the SUID
 * if applicable and raises server errors.
 */
package org.fendarel.libertex.network.requests.chart;

import java.util.Date;

import org.fendarel.libertex.dto.CurrentHistoryToGet;
import org.fendarel.libertex.network.chart.ChartApi;
import org.fendarel.libertex.network.policy.BackgroundRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;
import org.fendarel.rmng.model.history.CandleInterval;
import org.fendarel.rmng.model.history.Candles;

public class GetQuotesHistoryRequest extends BaseChartRequest<Candles, CurrentHistoryToGet> {

    public GetQuotesHistoryRequest(String currency, CandleInterval interval, Integer count, Date startDate, Date endDate) {
        super(Candles.class, new CurrentHistoryToGet(currency, interval, count, startDate, endDate));
        // This replaces the policy set by the base constructor with a fresh instance of the same
        // type.
        setRetryPolicy(new BackgroundRequestsRetryPolicy());
    }

    @Override
    protected ResponseBase<Candles> loadDataFromNetworkImpl() throws Exception {
        // getService yields the Retrofit proxy for ChartApi, and the body is the one the
        // constructor built.
        return ((ChartApi) getService()).getHistoryQuotes(getData());
    }

}
