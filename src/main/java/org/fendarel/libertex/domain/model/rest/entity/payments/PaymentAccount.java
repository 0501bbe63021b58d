package org.fendarel.libertex.domain.model.rest.entity.payments;

import java.io.Serializable;

/**
 * The client account a payment goes to.
 */
public class PaymentAccount implements Serializable {
    private long id;

    public PaymentAccount(long id) {
        this.id = id;
    }
}
