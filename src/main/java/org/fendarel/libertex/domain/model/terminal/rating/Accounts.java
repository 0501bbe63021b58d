/*
 * Gson-only account summary for a symbol, with money figures as BigDecimal and investor counts as
 * int. It has no ORMLite annotations, so it is never stored in a table. Every field has a getter
 * and none has a setter, so its values come only from deserialization.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class Accounts implements Serializable {

    /**
     * Any amount key absent from the JSON leaves its BigDecimal null, so callers must check before
     * doing arithmetic.
     */
    @SerializedName("SelfMoney")
    private BigDecimal selfMoney;

    @SerializedName("Mreq")
    private BigDecimal mreq;

    @SerializedName("PlAll")
    private BigDecimal plAll;

    @SerializedName("Margin")
    private BigDecimal margin;

    @SerializedName("Equity")
    private BigDecimal equity;

    @SerializedName("Deposit")
    private BigDecimal deposit;

    /**
     * Primitive counts fall back to 0 when their key is absent, so a missing value looks the same
     * as zero.
     */
    @SerializedName("CountOtherInvests")
    private int countOtherInvests;

    @SerializedName("CountSelfInvests")
    private int countSelfInvests;

    @SerializedName("CountUniqueInvesters")
    private int countUniqueInvesters;

    /**
     * Capitalised unlike its neighbours, but it is mapped by the explicit "OtherMoney" key, so
     * renaming the field would not affect parsing.
     */
    @SerializedName("OtherMoney")
    private BigDecimal OtherMoney;

    @SerializedName("Symbol")
    private String symbol;

    public BigDecimal getSelfMoney() {
        return selfMoney;
    }

    public BigDecimal getMreq() {
        return mreq;
    }

    public BigDecimal getPlAll() {
        return plAll;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public BigDecimal getEquity() {
        return equity;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public int getCountOtherInvests() {
        return countOtherInvests;
    }

    public int getCountSelfInvests() {
        return countSelfInvests;
    }

    public int getCountUniqueInvesters() {
        return countUniqueInvesters;
    }

    public BigDecimal getOtherMoney() {
        return OtherMoney;
    }

    public String getSymbol() {
        return symbol;
    }
}
