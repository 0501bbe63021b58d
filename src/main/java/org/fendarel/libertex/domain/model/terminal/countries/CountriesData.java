/*
 * Countries download payload: the Info metadata inherited from CountriesInfo plus the country,
 * region and city lists under Data.
 */
package org.fendarel.libertex.domain.model.terminal.countries;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountriesData extends CountriesInfo implements Serializable {
	@SerializedName("Data")
    private CountryResult data;
	
	public CountriesData() {
	}

    public CountryResult getData() {
        return data;
    }
    
    /**
     * Same null-safe UID lookup as the parent, going through getInfo.
     */
    @Override
    public String getUID() {
    	return getInfo() != null ? getInfo().getUID() : null;
    }
}
