/*
 * Extends Position with the data of manager-style positions: commissions, fees, output profit,
 * price and capital limits, CF values, repayment dates and closing flags. Positions stores both
 * its manager and capital arrays as this type, so capital positions share these fields. No field
 * has an initializer or a setter, so any getter may return null.
 */
package org.fendarel.libertex.domain.model.rest.entity.position;

import java.math.BigDecimal;
import java.util.Date;

public class ManagerPosition extends Position {
    private BigDecimal
        OpenCommission, OutputProfit, OpenFee, OpenCommSpread,
        LimitOutCapital, MaxPrice,
        CF, CFStopPrice
        ;

    private Date
            NextRepayment, LastRepayment
            ;

    /**
     * Boxed Booleans, so a caller that unboxes getIsCloseAfterRepayment or getIsCFStopLoss throws
     * NullPointerException when the value is absent.
     */
    private Boolean
            IsCloseAfterRepayment, IsCFStopLoss
            ;

    public BigDecimal getOpenCommission() {
        return OpenCommission;
    }

    public BigDecimal getOutputProfit() {
        return OutputProfit;
    }

    public BigDecimal getOpenFee() {
        return OpenFee;
    }

    public BigDecimal getOpenCommSpread() {
        return OpenCommSpread;
    }

    public Date getNextRepayment() {
        return NextRepayment;
    }

    public BigDecimal getMaxPrice() {
        return MaxPrice;
    }

    public BigDecimal getLimitOutCapital() {
        return LimitOutCapital;
    }

    public Date getLastRepayment() {
        return LastRepayment;
    }

    public Boolean getIsCloseAfterRepayment() {
        return IsCloseAfterRepayment;
    }

    public Boolean getIsCFStopLoss() {
        return IsCFStopLoss;
    }

    public BigDecimal getCFStopPrice() {
        return CFStopPrice;
    }

    public BigDecimal getCF() {
        return CF;
    }
}
