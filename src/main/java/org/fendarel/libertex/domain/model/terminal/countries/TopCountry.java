/*
 * ORMLite entity recording one top country by ISO3 code; the database generates id on insert,
 * while iso3 comes from Gson or setIso3.
 */
package org.fendarel.libertex.domain.model.terminal.countries;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TopCountry {
    @DatabaseField(generatedId = true)
    protected int id;

    @SerializedName("Iso3")
    @DatabaseField
    private String iso3;

    public void setIso3(String iso3) {
        this.iso3 = iso3;
    }

    public String getIso3() {
        return iso3;
    }
}
