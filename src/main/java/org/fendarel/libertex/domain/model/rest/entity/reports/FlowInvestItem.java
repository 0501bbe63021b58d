package org.fendarel.libertex.domain.model.rest.entity.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;

/**
 * One entry of the money-flow report: the signed amount, the operation's comment, the balance
 * after it and its date.
 */
public class FlowInvestItem extends UniqueEntity {
    @SerializedName("Amount")
    private BigDecimal amount;
    @SerializedName("Comment")
    private String comment;
    @SerializedName("Balance")
    private BigDecimal balance;
    @SerializedName("Date")
    private String date;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }

    /**
     * A money-flow entry belongs to no instrument.
     */
    @Override
    public String getSymbol() {
        return null;
    }
}
