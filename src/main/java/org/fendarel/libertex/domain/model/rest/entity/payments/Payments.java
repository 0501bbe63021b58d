/*
 * Holds an array of payment methods and finds one by its plugin name.
 */
package org.fendarel.libertex.domain.model.rest.entity.payments;

import java.io.Serializable;

public class Payments implements Serializable {
    private Payment []  paymentMethod;

    public Payments() {
    }

    public Payments(Payment[] paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Payment[] getPaymentMethod() {
        return paymentMethod;
    }

    public Payment findById(String payPlugin) {
        Payment owner = null;
        // Linear scan that returns the first method whose payPlugin equals the argument, or null
        // when none does. The array must be non-null, or the loop throws.
        for (Payment position : paymentMethod) {
            if (payPlugin.equals(position.getPayPlugin())) {
                owner = position;
                break;
            }
        }
        return owner;
    }
}
