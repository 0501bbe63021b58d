/*
 * Gson target for the customer_cur_account section: single String fields describe one account, its
 * deposits, balances and deal counts, while String arrays carry its active, delayed and closed
 * investments. Unlike CustomerAccounts, the account-level keys here are single values rather than
 * arrays, and only this class has a balance date. All values stay text, fields are filled by
 * reflection with no setters, and any key missing from the input leaves its field null.
 */
package org.fendarel.libertex.domain.model.datalayer;

import com.google.gson.annotations.SerializedName;

public class CustomerCurAccount {

	@SerializedName("customer_cur_account_id")
	private String accountId;
	@SerializedName("customer_cur_account_type")
	private String accountType;
	@SerializedName("customer_cur_account_name")
	private String accountName;
	@SerializedName("customer_cur_account_date_of_creating")
	private String dateOfCreating;
	/**
	 * Flags such as isActivated and isDeposit are strings, not booleans; nothing converts them
	 * here.
	 */
	@SerializedName("customer_cur_account_is_activated")
	private String isActivated;
	@SerializedName("customer_cur_account_is_activated_date")
	private String activatedDate;
	@SerializedName("customer_cur_account_is_deposit")
	private String isDeposit;
	@SerializedName("customer_cur_account_deposit_init_value")
	private String depositInitValue;
	@SerializedName("customer_cur_account_deposit_init_date")
	private String depositInitDate;
	@SerializedName("customer_cur_account_deposit_total_value")
	private String depositTotalValue;
	@SerializedName("customer_cur_account_deposit_total_count")
	private String depositTotalCount;
	@SerializedName("customer_cur_account_deposit_last_value")
	private String depositLastValue;
	@SerializedName("customer_cur_account_deposit_last_date")
	private String depositLastDate;
	/**
	 * Balances stay as received text with no numeric parsing.
	 */
	@SerializedName("customer_cur_account_balance_invested")
	private String balanceInvested;
	@SerializedName("customer_cur_account_balance_available")
	private String balanceAvaible;
	@SerializedName("customer_cur_account_balance_closed")
	private String balanceClosed;
	/**
	 * The multi-account section has no matching balance date key.
	 */
	@SerializedName("customer_cur_account_balance_date")
	private String balanceDate;
	/**
	 * Active investments arrive as five separate arrays for date, value, list, multiplicator and
	 * direction; Gson does not check that their lengths match, so code reading them by index
	 * should check each length.
	 */
	@SerializedName("customer_cur_account_investments_active_date")
	private String[] investmentActiveDate;
	@SerializedName("customer_cur_account_investments_active_value")
	private String[] investmentActiveValue;
	@SerializedName("customer_cur_account_investments_active_list")
	private String[] investmentActiveList;
	@SerializedName("customer_cur_account_investments_active_multiplicator")
	private String[] investmentActiveMuotiplicator;
	@SerializedName("customer_cur_account_investments_active_direction")
	private String[] investmentActiveDirection;
	/**
	 * Delayed investments use seven arrays, adding condition and condition value to the active
	 * set; the same length caution applies.
	 */
	@SerializedName("customer_cur_account_investments_delayed_value")
	private String[] invesmentDelayedValue;
	@SerializedName("customer_cur_account_investments_delayed_date")
	private String[] invesmentDelayedDate;
	@SerializedName("customer_cur_account_investments_delayed_list")
	private String[] investmentDelayedList;
	@SerializedName("customer_cur_account_investments_delayed_multiplicator")
	private String[] investmentDelayedMultiplicator;
	@SerializedName("customer_cur_account_investments_delayed_condition")
	private String[] investmentDelayedCondition;
	@SerializedName("customer_cur_account_investments_delayed_condition_value")
	private String[] investmentDelayedConditionValue;
	@SerializedName("customer_cur_account_investments_delayed_direction")
	private String[] invesmentDelayedDirection;
	@SerializedName("customer_cur_account_investments_closed_list")
	private String[] investmentsClosedList;
	/**
	 * Declared as an array despite the count name, so the JSON must carry an array here; Gson
	 * fails on a plain value for this key.
	 */
	@SerializedName("customer_cur_account_investments_closed_list_count")
	private String[] investventClosedListCount;
	
	/**
	 * From here the deal counts and the update date are single strings again, unlike the arrays
	 * just above.
	 */
	@SerializedName("customer_cur_account_count_of_deals")
	private String countOfDeals;
	@SerializedName("customer_cur_account_count_of_deals_total")
	private String countOfDealsTotal;
	@SerializedName("customer_cur_account_count_of_deals_close")
	private String countOfDealsClose;
	@SerializedName("customer_cur_account_count_of_deals_delayed")
	private String countOfDealsDelayed;
	@SerializedName("customer_cur_account_last_update_date")
	private String lastUpdateDate;

	

	/**
	 * Getters only return fields; none computes or converts a value.
	 */
	public String getBalanceDate() {
		return balanceDate;
	}

	/**
	 * Array getters return the stored array itself, so changing an element changes this object.
	 */
	public String[] getInvesmentDelayedDirection() {
		return invesmentDelayedDirection;
	}

	public String[] getInvestmentDelayedMultiplicator() {
		return investmentDelayedMultiplicator;
	}

	public String[] getInvestmentDelayedConditionValue() {
		return investmentDelayedConditionValue;
	}

	public String[] getInvestmentDelayedCondition() {
		return investmentDelayedCondition;
	}

	public String[] getInvesmentDelayedDate() {
		return invesmentDelayedDate;
	}

	public String[] getInvesmentDelayedValue() {
		return invesmentDelayedValue;
	}

	public String[] getInvestmentDelayedList() {
		return investmentDelayedList;
	}

	public String[] getInvestmentActiveMuotiplicator() {
		return investmentActiveMuotiplicator;
	}

	public String[] getInvestmentActiveDirection() {
		return investmentActiveDirection;
	}
	
	public String[] getInvestmentActiveDate() {
		return investmentActiveDate;
	}

	public String[] getInvestmentActiveValue() {
		return investmentActiveValue;
	}

	public String[] getInvestmentActiveList() {
		return investmentActiveList;
	}

	public String getCountOfDealsDelayed() {
		return countOfDealsDelayed;
	}

	public String getCountOfDealsTotal() {
		return countOfDealsTotal;
	}

	public String getCountOfDeals() {
		return countOfDeals;
	}

	public String getBalanceInvested() {
		return balanceInvested;
	}

	public String getBalanceAvaible() {
		return balanceAvaible;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getDateOfCreating() {
		return dateOfCreating;
	}

	public String getIsActivated() {
		return isActivated;
	}

	public String getActivatedDate() {
		return activatedDate;
	}

	public String getIsDeposit() {
		return isDeposit;
	}

	public String getDepositInitValue() {
		return depositInitValue;
	}

	public String getDepositInitDate() {
		return depositInitDate;
	}

	public String getDepositTotalValue() {
		return depositTotalValue;
	}

	public String getDepositTotalCount() {
		return depositTotalCount;
	}

	public String getDepositLastValue() {
		return depositLastValue;
	}

	public String getDepositLastDate() {
		return depositLastDate;
	}

	public String getBalanceClosed() {
		return balanceClosed;
	}

	public String getCountOfDealsClose() {
		return countOfDealsClose;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public String[] getInvestventClosedListCount() {
		return investventClosedListCount;
	}

	public String[] getInvestmentsClosedList() {
		return investmentsClosedList;
	}

	
}
