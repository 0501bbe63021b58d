/*
 * Gson target for the customer_profile section, holding contact, name, location and login-state
 * values as single strings read only through getters; a key absent from the input leaves its field
 * null.
 */
package org.fendarel.libertex.domain.model.datalayer;

import com.google.gson.annotations.SerializedName;

public class CustomerProfile {
	@SerializedName("customer_profile_id")
	private String profileId;
	@SerializedName("customer_profile_email")
	private String email;
	@SerializedName("customer_profile_phone")
	private String phoneNumber;
	@SerializedName("customer_profile_registration_date")
	private String registrationDate;
	@SerializedName("customer_profile_fname")
	private String fName;
	@SerializedName("customer_profile_lname")
	private String lName;
	@SerializedName("customer_profile_mname")
	private String mName;
	/**
	 * country and city are plain text from the JSON, not the Country or City entities that
	 * LocationManager loads.
	 */
	@SerializedName("customer_profile_country")
	private String country;
	@SerializedName("customer_profile_city")
	private String city;
	@SerializedName("customer_profile_broker")
	private String broker;
	/**
	 * isLogged is a string, not a boolean, so callers compare its text.
	 */
	@SerializedName("customer_profile_is_logged")
	private String isLogged;
	@SerializedName("customer_profile_last_update_date")
	private String lastUpdateDate;
	
	
	public String getRegistrationDate() {
		return registrationDate;
	}

	public String getProfileId() {
		return profileId;
	}

	public String getEmail() {
		return email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Getter names keep the field spelling, e.g. getfName for fName.
	 */
	public String getfName() {
		return fName;
	}

	public String getlName() {
		return lName;
	}

	public String getmName() {
		return mName;
	}

	public String getCountry() {
		return country;
	}

	public String getCity() {
		return city;
	}

	public String getBroker() {
		return broker;
	}

	public String getIsLogged() {
		return isLogged;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	
}
