/*
 * Maps Gson values "0", "1" and "2" to Temp, Demo and Real.
 */
package org.fendarel.libertex.domain.model.rest.account;

import com.google.gson.annotations.SerializedName;

public enum AccountType {
	@SerializedName("0")
	Temp,
	@SerializedName("1")
	Demo,
	@SerializedName("2")
	Real
}
