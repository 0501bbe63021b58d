package org.fendarel.libertex.domain.model.rest.entity.payments;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The sum and currency of a payment; the kinds of payment extend it.
 */
public class PaymentInfo implements Serializable {
    private BigDecimal sum;
    private String currency;

    public PaymentInfo() {
    }

    public PaymentInfo(BigDecimal sum, String currency) {
        this.sum = sum;
        this.currency = currency;
    }
}
