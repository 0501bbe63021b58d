/*
 * Gson envelope that reads "Instruments" into PopularSymbolData and "InstrumentGroups" into
 * PopularGroupIdData arrays. Either array is null if its key is missing.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

public class PopularData {
    @SerializedName("Instruments")
    private PopularSymbolData[] Symbol;

    @SerializedName("InstrumentGroups")
    private PopularGroupIdData[] groupId;

    public PopularSymbolData[] getSymbols() {
        return Symbol;
    }

    public PopularGroupIdData[] getGroupId() {
        return groupId;
    }
}
