/*
 * Persists one profit figure for a period as a row in the profitability_desc table through
 * ORMLite, and Gson fills Profit and Period from JSON. symbol comes from neither JSON key, so it
 * must be set afterwards with setSymbol.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.math.BigDecimal;

@DatabaseTable(tableName = "profitability_desc")
public class ProfitabilityDesc implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String symbol;

    @SerializedName("Profit")
    @DatabaseField
    private BigDecimal profit;

    @SerializedName("Period")
    @DatabaseField
    private String period;

    public ProfitabilityDesc(BigDecimal profit, String period) {
        this.profit = profit;
        this.period = period;
    }

    /**
     * ORMLite and Gson need this no-argument constructor to build instances read from the table or
     * from JSON.
     */
    public ProfitabilityDesc() {
    }

    public int getId() {
        return id;
    }

    public String getPeriod() {
        return period;
    }

    public BigDecimal getProfit() {
        return profit;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
