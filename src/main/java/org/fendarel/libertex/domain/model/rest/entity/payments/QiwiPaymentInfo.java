/*
 * PaymentInfo subclass that adds a payAccount value, held as a BigDecimal, to the inherited sum
 * and currency.
 */
package org.fendarel.libertex.domain.model.rest.entity.payments;

import java.math.BigDecimal;

public class QiwiPaymentInfo extends PaymentInfo {

    private BigDecimal payAccount;

    public QiwiPaymentInfo() {
    }

    public QiwiPaymentInfo(BigDecimal payAccount, BigDecimal sum, String currency) {
        super(sum, currency);
        this.payAccount = payAccount;
    }

    public void setPayAccount(BigDecimal payAccount) {
        this.payAccount = payAccount;
    }

    public BigDecimal getPayAccount() {
        return payAccount;
    }
}
