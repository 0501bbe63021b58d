/*
 * Gson target for the customer_accounts section: every key maps to a String array, so dates,
 * flags, amounts and counts all stay text and any parsing is left to callers. There are no
 * setters; Gson fills the private fields by reflection, and a key absent from the input leaves its
 * field null.
 */
package org.fendarel.libertex.domain.model.datalayer;

import com.google.gson.annotations.SerializedName;

public class CustomerAccounts {
	@SerializedName("customer_accounts_list")
	private String[] customerAccountList;
	@SerializedName("customer_accounts_type")
	private String[] accountType;
	@SerializedName("customer_accounts_id")
	private String[] cistomerAccountId;
	@SerializedName("customer_accounts_date_of_creating")
	private String[] dateOfCreating;
	/**
	 * Activation and deposit flags are strings, not booleans; no conversion happens here.
	 */
	@SerializedName("customer_accounts_is_activated")
	private String[] isActivated;
	@SerializedName("customer_accounts_is_activated_date")
	private String[] activatedDate;
	@SerializedName("customer_accounts_is_deposit")
	private String[] isDeposit;
	@SerializedName("customer_accounts_deposit_init_value")
	private String[] depositInitValue;
	@SerializedName("customer_accounts_deposit_init_date")
	private String[] depositInitDate;
	@SerializedName("customer_accounts_deposit_total_value")
	private String[] depositTotalValue;
	@SerializedName("customer_accounts_deposit_total_count")
	private String[] depositTotalCount;
	@SerializedName("customer_accounts_deposit_last_value")
	private String[] depositLastValue;
	@SerializedName("customer_accounts_deposit_last_date")
	private String[] depositLastDate;
	/**
	 * Balances are kept as the received text, with no number parsing or rounding.
	 */
	@SerializedName("customer_accounts_balance_invested")
	private String[] balanceInvested;
	@SerializedName("customer_accounts_balance_available")
	private String[] balanceAvaible;
	@SerializedName("customer_accounts_balance_closed")
	private String[] balanceClosed;
	/**
	 * Deal counts are strings as well; a caller turning them into numbers must allow for a null
	 * array.
	 */
	@SerializedName("customer_accounts_count_of_deals")
	private String[] countOfDeals;
	@SerializedName("customer_accounts_count_of_deals_total")
	private String[] countOfDealsTotal;
	@SerializedName("customer_accounts_count_of_deals_close")
	private String[] countOfDealsClose;
	@SerializedName("customer_accounts_count_of_deals_delayed")
	private String[] countOfDealsDelayes;
	@SerializedName("customer_accounts_last_update_date")
	private String[] lastUpdateDate;
	
	/**
	 * Getters return the stored array itself, so a caller changing an element changes this object.
	 */
	public String[] getCustomerAccountList() {
		return customerAccountList;
	}

	public String[] getAccountType() {
		return accountType;
	}

	public String[] getCistomerAccountId() {
		return cistomerAccountId;
	}

	public String[] getDateOfCreating() {
		return dateOfCreating;
	}

	public String[] getIsActivated() {
		return isActivated;
	}

	public String[] getActivatedDate() {
		return activatedDate;
	}

	public String[] getIsDeposit() {
		return isDeposit;
	}

	public String[] getDepositInitValue() {
		return depositInitValue;
	}

	public String[] getDepositInitDate() {
		return depositInitDate;
	}

	public String[] getDepositTotalValue() {
		return depositTotalValue;
	}

	public String[] getDepositTotalCount() {
		return depositTotalCount;
	}

	public String[] getDepositLastValue() {
		return depositLastValue;
	}

	public String[] getDepositLastDate() {
		return depositLastDate;
	}

	public String[] getBalanceInvested() {
		return balanceInvested;
	}

	public String[] getBalanceAvaible() {
		return balanceAvaible;
	}

	public String[] getBalanceClosed() {
		return balanceClosed;
	}

	public String[] getCountOfDeals() {
		return countOfDeals;
	}

	public String[] getCountOfDealsTotal() {
		return countOfDealsTotal;
	}

	public String[] getCountOfDealsClose() {
		return countOfDealsClose;
	}

	public String[] getCountOfDealsDelayes() {
		return countOfDealsDelayes;
	}

	public String[] getLastUpdateDate() {
		return lastUpdateDate;
	}

	
}
