/*
 * Request that sets take-profit and stop-loss limits and prices for one invest position, plus the
 * session id from SessionDto; each BigDecimal is stored as passed and may be null, since nothing
 * is checked.
 */
package org.fendarel.libertex.dto;

import java.math.BigDecimal;

public class InvestPositionLimits extends SessionDto {
    Integer InvPositionId;
    BigDecimal LimitTP;
    BigDecimal LimitSL;
    BigDecimal TakeProfitPrice;
    BigDecimal StopLossPrice;


    public InvestPositionLimits(Integer invPositionId, BigDecimal limitTP, BigDecimal limitSL, BigDecimal takeProfitPrice, BigDecimal stopLossPrice) {
        InvPositionId = invPositionId;
        LimitTP = limitTP;
        LimitSL = limitSL;
        TakeProfitPrice = takeProfitPrice;
        StopLossPrice = stopLossPrice;
    }
}
