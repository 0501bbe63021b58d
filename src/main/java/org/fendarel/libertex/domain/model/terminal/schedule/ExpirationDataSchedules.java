/*
 * Read-only Gson model of one expiration schedule entry, with four JSON strings (Symbol, ExprTime,
 * Contract and ContractTime) exposed through getters and never set by code here.
 */
package org.fendarel.libertex.domain.model.terminal.schedule;

import com.google.gson.annotations.SerializedName;

public class ExpirationDataSchedules {

    @SerializedName("Symbol")
    private String symbol;

    /**
     * Maps the JSON key "ExprTime", and the getter keeps the field's spelling as getExprtTime; the
     * time stays an unparsed string.
     */
    @SerializedName("ExprTime")
    private String exprtTime;

    @SerializedName("Contract")
    private String contract;

    @SerializedName("ContractTime")
    private String contractTime;

    public String getSymbol() {
        return symbol;
    }

    public String getExprtTime() {
        return exprtTime;
    }

    public String getContract() {
        return contract;
    }

    public String getContractTime() {
        return contractTime;
    }
}
