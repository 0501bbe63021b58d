/*
 * Base row for a rate and PL pair read by Gson. Each subclass picks the ORMLite table.
 */
package org.fendarel.libertex.domain.model.terminal.profitability;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.math.BigDecimal;

public class Rate implements Serializable {


    /**
     * This is the row id. Nothing here sets it, so it stays 0 until setHashCode is called.
     */
    @DatabaseField(id = true)
    private int hashCode;

    @DatabaseField
    @SerializedName("Rate")
    private BigDecimal rate;


    @SerializedName("PL")
    @DatabaseField
    private BigDecimal pL;

    @DatabaseField
    private String symbol;

    public BigDecimal getpL() {
        return pL;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

}
