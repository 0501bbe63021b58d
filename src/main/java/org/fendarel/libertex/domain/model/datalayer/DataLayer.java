/*
 * Top-level Gson target joining the three customer sections under their JSON keys; a section
 * absent from the input stays null, so callers check each getter's result.
 */
package org.fendarel.libertex.domain.model.datalayer;

import com.google.gson.annotations.SerializedName;

public class DataLayer {
	@SerializedName("customer_profile")
	private CustomerProfile customerProfile;
	@SerializedName("customer_accounts")
	private CustomerAccounts customerAccounts;
	@SerializedName("customer_cur_account")
	private CustomerCurAccount customerCurAccount;

	public CustomerAccounts getCustomerAccounts() {
		return customerAccounts;
	}

	public CustomerProfile getCustomerProfile() {
		return customerProfile;
	}

	public CustomerCurAccount getCustomerCurAccount() {
		return customerCurAccount;
	}
	
}
