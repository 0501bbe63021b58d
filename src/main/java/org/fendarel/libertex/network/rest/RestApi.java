/*
 * Retrofit interface for the trading REST endpoints. Each method is a blocking POST: its single
 * argument is serialized as the JSON body, and the reply is parsed into a ResponseBase envelope by
 * the Gson converter that RestService installs. RestService registers this interface and points it
 * at a demo or real base URL, so every path here is relative to that URL. Every method carries the
 * same Timeout value of 30000.
 */
package org.fendarel.libertex.network.rest;

import org.fendarel.libertex.domain.model.rest.entity.invest.AddInvOrderConfirm;
import org.fendarel.libertex.domain.model.rest.entity.invest.FullInvestsOperations;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;
import org.fendarel.libertex.domain.model.rest.entity.invest.OpenInvestPositionConfirm;
import org.fendarel.libertex.domain.model.rest.entity.offer.Offers;
import org.fendarel.libertex.domain.model.rest.entity.reports.CloseInvestPositionConfirm;
import org.fendarel.libertex.domain.model.rest.entity.reports.ClosedInvest;
import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvest;
import org.fendarel.libertex.domain.model.rest.entity.reports.GetClosedInvest;
import org.fendarel.libertex.domain.model.rest.entity.reports.GetReportFlow;
import org.fendarel.libertex.dto.AddInvestOrderRequestData;
import org.fendarel.libertex.dto.CloseInvestAfterRepayment;
import org.fendarel.libertex.dto.CurrentQuotesToGet;
import org.fendarel.libertex.dto.FullInvestsToGet;
import org.fendarel.libertex.dto.InvestOperationToGet;
import org.fendarel.libertex.dto.InvestOrderToRemove;
import org.fendarel.libertex.dto.InvestPositionLimits;
import org.fendarel.libertex.dto.InvestPositionToClose;
import org.fendarel.libertex.dto.OffersToGet;
import org.fendarel.libertex.dto.OpenInvestPositionRequestData;
import org.fendarel.libertex.dto.ProlongationToSet;
import org.fendarel.libertex.network.responses.ResponseBase;
import org.fendarel.rmng.model.thread.Quotes;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Timeout;

public interface RestApi {

    /**
     * Methods typed ResponseBase<Object> leave Result untyped, so its shape is whatever Gson
     * builds from the reply; Error stays typed.
     */
    @Timeout(30000)
    @POST("/SetProlongation")
    ResponseBase<Object> setProlongation(@Body ProlongationToSet prolongationOptions);


    /**
     * The Java method name says "Offers" while the path says "Offer"; both refer to the same call.
     */
    @Timeout(30000)
    @POST("/GetOfferById")
    ResponseBase<Offers> getOffersById(@Body OffersToGet offerParams);

    /**
     * This is the only endpoint under /quotes, and its Quotes model comes from a separate package
     * from the other result types.
     */
    @Timeout(30000)
    @POST("/quotes/CurrentQuotes")
    ResponseBase<Quotes> getCurrentQuotes(@Body CurrentQuotesToGet currentQuotesToGet);

    /**
     * Placing and removing an order are separate calls: the first returns an AddInvOrderConfirm,
     * the second returns an untyped Result.
     */
    @Timeout(30000)
    @POST("/AddInvestOrder")
    ResponseBase<AddInvOrderConfirm> addInvestOrder(@Body AddInvestOrderRequestData operation);

    @Timeout(30000)
    @POST("/RemoveInvestOrder")
    ResponseBase<Object> removeInvestOrder(@Body InvestOrderToRemove order);

    /**
     * Opening and closing a position both return typed confirmations, while setting limits and
     * close-after-repayment return untyped Results.
     */
    @Timeout(30000)
    @POST("/OpenInvestPosition")
    ResponseBase<OpenInvestPositionConfirm> openInvestPosition( @Body OpenInvestPositionRequestData position);

    @Timeout(30000)
    @POST("/CloseInvestPosition")
    ResponseBase<CloseInvestPositionConfirm> closeInvestPosition(@Body InvestPositionToClose position);

    @Timeout(30000)
    @POST("/SetLimitInvestPosition")
    ResponseBase<Object> setLimitInvestPosition(@Body InvestPositionLimits options);

    @Timeout(30000)
    @POST("/SetCloseInvestAfterRepayment")
    ResponseBase<Object> setCloseInvestAfterRepayment(@Body CloseInvestAfterRepayment options);

    /**
     * The four endpoints below share the /Report prefix, and each takes its own parameter object.
     */
    @Timeout(30000)
    @POST("/Report/GetFullReportInvest")
    ResponseBase<FullInvestsOperations> getInvestFullOperation(@Body FullInvestsToGet parameters);

    @Timeout(30000)
    @POST("/Report/GetReportFlowInvest")
    ResponseBase<FlowInvest> getReportFlowInvest(@Body GetReportFlow parameters);


    @Timeout(30000)
    @POST("/Report/GetReportCloseInvest")
    ResponseBase<ClosedInvest> getClosedInvest(@Body GetClosedInvest parameters);

    @Timeout(30000)
    @POST("/Report/GetInvestOperationServerReport")
    ResponseBase<InvestOperationServerReport> getInvestOperationServerReport( @Body InvestOperationToGet parameters);

}
