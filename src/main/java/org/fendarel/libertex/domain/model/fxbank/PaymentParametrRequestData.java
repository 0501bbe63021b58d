/*
 * Holds the parameters of a payment request: a pay-plugin string, a numeric client account and a
 * PaymentInfo. The constructor sets all three fields and only getters read them back, so an
 * instance does not change after it is built.
 */
package org.fendarel.libertex.domain.model.fxbank;

import org.fendarel.libertex.domain.model.rest.entity.payments.PaymentInfo;

public class PaymentParametrRequestData {
    private String payPlugin;

    private long clientAccount;

    private PaymentInfo payment;

    public PaymentParametrRequestData(String payPlugin, long clientAccount, PaymentInfo paymentInfo) {
        this.payPlugin = payPlugin;
        this.clientAccount = clientAccount;
        this.payment = paymentInfo;
    }

    public long getClientAccount() {
        return clientAccount;
    }

    public PaymentInfo getPaymentInfo() {
        return payment;
    }

    public String getPayPlugin() {
        return payPlugin;
    }
}
