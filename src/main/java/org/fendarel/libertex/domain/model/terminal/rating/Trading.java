/*
 * ORMLite row in the trading table and Gson model for one traded symbol in the rating, linking to
 * its TradingData and DescriptionData rows.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "trading")
public class Trading extends RatingBase {

    /**
     * Shadows RatingBase's symbol, which is why getSymbol is overridden to read this one.
     */
    @SerializedName("Symbol")
    @DatabaseField
    private String symbol;

    /**
     * Primary key of the row, also returned by getId, so two Tradings with the same hashCode value
     * map to the same row.
     */
    @DatabaseField(id = true)
    private int hashCode;

    /**
     * On insert, both links are created through their own DAOs when their id is unset, and they
     * are refreshed from the database when this row is loaded.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private TradingData tradingData;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private DescriptionData descriptionData;

    private Trading instance;

    @SerializedName("Risk")
    @DatabaseField
    private int risk;

    @Override
    public Integer getId() {
        return hashCode;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public TradingData getTradingData() {
        return tradingData;
    }

    public void setTradingData(TradingData tradingData) {
        this.tradingData = tradingData;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public int getRisk() {
        return this.risk;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }


    @Override
    public Trading getInstance() {
        return this;
    }

    public void setInstance(Trading instance) {
        this.instance = instance;
    }

    public DescriptionData getDescriptionData() {
        return descriptionData;
    }

    public void setDescriptionData(DescriptionData descriptionData) {
        this.descriptionData = descriptionData;
    }

    /**
     * Equality is by symbol alone, so rows with different hashCode keys but the same symbol
     * compare equal. A null symbol on this side throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o instanceof Trading) {
                Trading r = ((Trading) o);
                return this.getSymbol().equals(r.getSymbol());
            }
        }
        return false;
    }
}
