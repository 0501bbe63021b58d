/*
 * Sets take-profit and stop-loss limits and prices on one invest position through the REST
 * setLimitInvestPosition call, with ping retries instead of the background default.
 */
package org.fendarel.libertex.network.requests.rest;

import java.math.BigDecimal;

import org.fendarel.libertex.dto.InvestPositionLimits;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class SetLimitInvestPositionRequest extends RestRequest<Object, InvestPositionLimits> {


    public SetLimitInvestPositionRequest(Integer invPositionID, BigDecimal limitTP, BigDecimal limitSL, BigDecimal takeProfitPrice, BigDecimal stopLossPrice) {
        // All five values are passed through unchecked, so null BigDecimals go into the payload as
        // given.
        super(Object.class, new InvestPositionLimits(invPositionID, limitTP, limitSL, takeProfitPrice, stopLossPrice));
        setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public ResponseBase<Object> loadDataFromNetworkImpl() throws Exception {
        return getService().setLimitInvestPosition(getData());
    }
}
