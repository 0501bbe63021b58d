/*
 * Gson target for the Data block of a countries download, holding the Countries, Regions and
 * Cities arrays as parsed; each array stays null when its key is absent.
 */
package org.fendarel.libertex.domain.model.terminal.countries;

import com.google.gson.annotations.SerializedName;

public class CountryResult {
    @SerializedName("Countries")
    private Country[] countries;
    @SerializedName("Regions")
    private Region[] regions;

    @SerializedName("Cities")
    private City[] cities;

    public Country[] getCountries() {
        return countries;
    }

    public Region[] getRegions() {
        return regions;
    }

    public City[] getCities() {
        return cities;
    }
}
