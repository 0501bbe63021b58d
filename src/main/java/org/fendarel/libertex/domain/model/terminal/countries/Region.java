/*
 * ORMLite table entity and Gson-mapped region built on Location, linked to its country by
 * countryId and carrying an FxBankId value. The private no-arg constructor means only
 * reflection-based libraries such as Gson and ORMLite create instances.
 */
package org.fendarel.libertex.domain.model.terminal.countries;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.fendarel.libertex.domain.model.terminal.location.Location;

@DatabaseTable
public class Region extends Location {

    @SerializedName("CountryId")
    @DatabaseField
    private int countryId;

    @SerializedName("FxBankId")
    @DatabaseField
    private int fxBankId;

    private Region() {
    }

    public int getCountryId() {
        return countryId;
    }

    public int getFxBankId() {
        return fxBankId;
    }

    public String getText() {
        return name;
    }
}
