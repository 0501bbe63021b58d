/*
 * One payment method: its plugin name, currency and integer minimum and maximum amounts, each
 * reachable through getters and setters.
 */
package org.fendarel.libertex.domain.model.rest.entity.payments;

import java.io.Serializable;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;

public class Payment extends UniqueEntity implements Serializable {

    private String payPlugin;
    private Integer minAmount;
    private Integer maxAmount;
    private String currency;

    public Integer getMinAmount() {
        return minAmount;
    }

    @Override
    public String getSymbol() {
        return null;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public String getPayPlugin() {
        return payPlugin;
    }

    /**
     * A second getter for minAmount that returns the same value as getMinAmount. setMiAmount is
     * the only setter for that field.
     */
    public Integer getMiAmount() {
        return minAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setMaxAmount(Integer maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setPayPlugin(String payPlugin) {
        this.payPlugin = payPlugin;
    }

    public void setMiAmount(Integer miAmount) {
        this.minAmount = miAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
