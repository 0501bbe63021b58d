/*
 * Read-only holder for one numbered row of repayment figures: twelve BigDecimal amounts and prices
 * plus a date kept as text. The class has no constructor or setters. Its fields have package
 * access, so only code in this package or reflection can assign them. Each getter returns its
 * field unchanged, so any field never assigned reads as null.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

import java.math.BigDecimal;

public class RepaymentDetail {

    Integer Num;
    BigDecimal RepaymentStartInv;
    BigDecimal OutputProfit;
    BigDecimal SummOutputProfit;
    BigDecimal CF;
    BigDecimal CFInput;
    BigDecimal CFReturn;
    BigDecimal CFOutput;
    BigDecimal SummGV;
    BigDecimal GVInput;
    BigDecimal GVOutput;
    BigDecimal MaxPrice;
    BigDecimal CFStopPrice;
    /**
     * Held as a plain String, so nothing here parses or checks the date format; callers that need
     * a date must parse it themselves.
     */
    String RepaymentDate;

    public Integer getNum() {
        return Num;
    }

    public BigDecimal getRepaymentStartInv() {
        return RepaymentStartInv;
    }

    public BigDecimal getOutputProfit() {
        return OutputProfit;
    }

    public BigDecimal getSummOutputProfit() {
        return SummOutputProfit;
    }

    public BigDecimal getCF() {
        return CF;
    }

    public BigDecimal getCFInput() {
        return CFInput;
    }

    public BigDecimal getCFReturn() {
        return CFReturn;
    }

    public BigDecimal getCFOutput() {
        return CFOutput;
    }

    public BigDecimal getSummGV() {
        return SummGV;
    }

    public BigDecimal getGVInput() {
        return GVInput;
    }

    public BigDecimal getGVOutput() {
        return GVOutput;
    }

    public BigDecimal getMaxPrice() {
        return MaxPrice;
    }

    public BigDecimal getCFStopPrice() {
        return CFStopPrice;
    }

    public String getRepaymentDate() {
        return RepaymentDate;
    }
}
