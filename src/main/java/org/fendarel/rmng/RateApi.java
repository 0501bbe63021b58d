/*
 * Retrofit interface for the quotes server. It fetches current quotes either by GET with query
 * strings or by POST with a body, and history quotes by POST. Each method returns its result
 * directly, so a call blocks the thread that makes it.
 */
package org.fendarel.rmng;

import org.fendarel.libertex.dto.CurrentHistoryToGet;
import org.fendarel.libertex.dto.CurrentQuotesToGet;
import org.fendarel.libertex.network.responses.ResponseBase;
import org.fendarel.rmng.model.history.Candles;
import org.fendarel.rmng.model.thread.Quotes;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.Timeout;

public interface RateApi {
    @GET("/quotes/CurrentQuotes")
    ResponseBase<Quotes> getCurrentQuotes(
            @Query("symbols") String symbols, @Query("history") String history);

    @POST("/quotes/CurrentQuotes")
    @Timeout(30 * 1000)
    ResponseBase<Quotes> getCurrentQuotes(
            @Body CurrentQuotesToGet currentQuotes);

    @POST("/quotes/HistoryQuotes")
    @Timeout(30 * 1000)
    ResponseBase<Candles> getHistoryQuotes(
            @Body CurrentHistoryToGet currentHistoryToGet);
}
