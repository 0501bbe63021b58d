/*
 * Top-countries download result: Info metadata plus a Data array of strings. getUID returns the
 * Info's UID, or null when no Info was parsed.
 */
package org.fendarel.libertex.domain.model.terminal.countries;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.table.DatabaseTable;

import org.fendarel.libertex.domain.model.terminal.common.Info;

@DatabaseTable
public class TopCountryDataResult {

    @SerializedName("Info")
    private Info info;

    @SerializedName("Data")
    private String[] data;

    public Info getInfo() {
        return info;
    }

    public String[] getData() {
        return data;
    }
    
    public String getUID() {
    	return info != null ? info.getUID() : null;
    }
}
