/*
 * Declares one Retrofit call: it posts a history request body to the quotes history path and gets
 * candles back wrapped in ResponseBase, with a 30000 timeout value.
 */
package org.fendarel.libertex.network.chart;

import org.fendarel.libertex.dto.CurrentHistoryToGet;
import org.fendarel.libertex.network.responses.ResponseBase;
import org.fendarel.rmng.model.history.Candles;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Timeout;

public interface ChartApi {

    @Timeout( 30000 )
    @POST( "/quotes/HistoryQuotes" )
    ResponseBase<Candles> getHistoryQuotes( @Body CurrentHistoryToGet currentHistoryToGet );

}
