/*
 * Gson value object giving a symbol's buy and sell percentages as separate ints. Nothing here
 * makes them sum to 100.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Instruments implements Serializable {

    @SerializedName("BuyPercent")
    private int buyPercent;

    @SerializedName("Symbol")
    private String symbol;

    @SerializedName("SellPercent")
    private int sellPercent;

    public int getBuyPercent() {
        return buyPercent;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getSellPercent() {
        return sellPercent;
    }

}
