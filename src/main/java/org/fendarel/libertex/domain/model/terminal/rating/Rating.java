/*
 * Gson model of one rating entry, with the Symbol, Type and Rating JSON keys filling symbol, type
 * and the int array.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

public class Rating {

    @SerializedName("Symbol")
    private String symbol;

    @SerializedName("Type")
    private int type;

    @SerializedName("Rating")
    private int[] rating;

    /**
     * Not mapped to any named JSON key; callers fill it through setStringRating and read it back
     * with getStringRating.
     */
    String strRating;

    public String getSymbol() {
        return symbol;
    }

    public int getType() {
        return type;
    }

    public int[] getRating() {
        return rating;
    }

    public String getStringRating() {
        return strRating;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRating(int[] rating) {
        this.rating = rating;
    }

    public void setStringRating(String stringRating) {
        this.strRating = stringRating;
    }
}
