/*
 * Holds a city, an ISO3 country code and a nested DefaultCountryAnswer. The fields are private and
 * have only getters, so values can arrive only through reflection.
 */
package org.fendarel.libertex.domain.model.fxbank.entity;

public class DefaultCountryData {
    private String city;
    private String countryIso3;
    private DefaultCountryAnswer responseInfo;

    public String getCity() {
        return city;
    }

    public DefaultCountryAnswer getResponseInfo() {
        return responseInfo;
    }

    public String getCountryIso3() {
        return countryIso3;
    }
}
