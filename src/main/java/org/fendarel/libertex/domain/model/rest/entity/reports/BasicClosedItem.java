/*
 * Abstract base for closed-investment report rows, mapped from JSON through the SerializedName key
 * on each field. Subclasses supply the invest id, start time and start rate; this class holds
 * close time, symbol, direction, multiplier, display precision, alias and type.
 * ClosedInvest.getCollection gathers its Invests and OrderInvestItem rows under this type.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;

public abstract class BasicClosedItem extends UniqueEntity {
    @SerializedName("CloseTime")
    private String closeTime;
    @SerializedName("Symbol")
    private String symbol;
    @SerializedName("Direction")
    private InvestmentDirection direction;
    @SerializedName("Mult")
    private BigDecimal mult;
    /**
     * The initializer sets 2; a Precision value in the JSON or a call to setPrecision replaces it.
     */
    @SerializedName("Precision")
    private int precision = 2;
    @SerializedName("Alias")
    private String alias;

    /**
     * Type and alias also have setters, so both can be assigned after parsing.
     */
    @SerializedName("Type")
    private ClosedInvestType type;

    public ClosedInvestType getType() {
        return type;
    }

    public void setType(ClosedInvestType type) {
        this.type = type;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    public InvestmentDirection getDirection() {
        return direction;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public BigDecimal getMult() {
        return mult;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public abstract Integer getInvestId();
    public abstract String getStartTime();
    public abstract BigDecimal getStartRate();
}
