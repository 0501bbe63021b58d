/*
 * Groups a payment plugin name, a PaymentAccount and a PaymentInfo into one Serializable object.
 * The fields can be filled by the three-argument constructor, or one at a time through setters
 * after the empty constructor.
 */
package org.fendarel.libertex.domain.model.rest.entity.payments;

import java.io.Serializable;

public class ProcessPayment implements Serializable {
    private String payPlugin;
    private PaymentAccount account;
    /**
     * Typed as the PaymentInfo base, so a CardPaymentInfo or a QiwiPaymentInfo can be stored here.
     */
    private PaymentInfo payment;

    public ProcessPayment() {
    }

    public ProcessPayment(String payPlugin, PaymentAccount account, PaymentInfo payment) {
        this.payPlugin = payPlugin;
        this.account = account;
        this.payment = payment;
    }

    public void setPayPlugin(String payPlugin) {
        this.payPlugin = payPlugin;
    }

    public String getPayPlugin() {
        return payPlugin;
    }

    public void setAccount(PaymentAccount account) {
        this.account = account;
    }

    public PaymentAccount getAccount() {
        return this.account;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }

    public PaymentInfo getPayment() {
        return payment;
    }
}
