/*
 * PaymentInfo for cards that adds nothing of its own.
 */
package org.fendarel.libertex.domain.model.rest.entity.payments;

import java.math.BigDecimal;

public class CardPaymentInfo extends PaymentInfo {

    public CardPaymentInfo(BigDecimal sum, String currency) {
        super(sum, currency);
    }
}
