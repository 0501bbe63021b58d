/*
 * ORMLite table entity and Gson-mapped country built on Location. It adds an ISO3 code and an
 * inTop column, and getText returns the inherited name.
 */
package org.fendarel.libertex.domain.model.terminal.countries;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.fendarel.libertex.domain.model.terminal.location.Location;

@DatabaseTable
public class Country extends Location {
    @SerializedName("Iso3")
    @DatabaseField
    private String iso3;

    @DatabaseField
    private int inTop;

    public String getText() {
        return name;
    }

    public String getIso3() {
        return iso3;
    }
}
