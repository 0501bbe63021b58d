/*
 * Copies the customer-account arrays of a DataLayer into a flat string map for Tealium, one entry
 * for each array that is present. initAccountContainer checks each getter of getCustomerAccounts()
 * in turn and skips it when it returns null. Otherwise it stores the array, rendered by
 * ContainerUtils.setStringFromArray, under a key made of the customer_accounts prefix and a field
 * suffix, and logs the same pair through LxLog. The caller's map is filled in place and returned,
 * so entries already in it survive unless a present array writes the same key.
 */
package org.fendarel.xpoint.marketing.tealiumcontainers;

import java.util.Map;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;

/**
 * Stateless: all members are static, so the class is used without an instance.
 */
public class AccountContainer {


    /**
     * Prefix shared by every key written here; each suffix below starts with an underscore, so the
     * joined keys read like customer_accounts_id.
     */
    private static final String ACCOUNTS_CONTAINER = "customer_accounts";
    /**
     * Joined with the prefix, this gives customer_accounts_id.
     */
    private static final String ID = "_id";
    private static final String TYPE = "_type";
    private static final String DATE_OF_CREATING = "_date_of_creating";
    private static final String IS_ACTIVATED = "_is_activated";
    private static final String IS_ACTIVATED_DATE = "_is_activated_date";
    private static final String IS_DEPOSIT = "_is_deposit";
    private static final String DEPOSIT_INIT_VALUE = "_deposit_init_value";
    private static final String DEPOSIT_INIT_DATE = "_deposit_init_date";
    private static final String DEPOSIT_TOTAL_VALUE = "_deposit_total_value";
    private static final String DEPOSIT_TOTAL_COUNT = "_deposit_total_count";
    private static final String DEPOSIT_LAST_VALUE = "_deposit_last_value";
    private static final String DEPOSIT_LAST_DATE = "_deposit_last_date";
    private static final String BALANCE_INVESTED = "_balance_invested";
    private static final String BALANCE_AVAILABLE = "_balance_available";
    private static final String BALANCE_CLOSED = "_balance_closed";
    private static final String COUNT_OF_DEALS = "_count_of_deals";
    private static final String COUNT_OF_DEALS_TOTAL = "_count_of_deals_total";
    private static final String COUNT_OF_DEALS_CLOSE = "_count_of_deals_close";
    private static final String COUNT_OF_DEALS_DELAYED = "_count_of_deals_delayed";
    private static final String LAST_DATE_UPDATE = "_last_update_date";
    /**
     * Suffix for the account list itself, giving customer_accounts_list.
     */
    private static final String LIST = "_list";


    /**
     * Fills data from mDataLayer and returns that same map, not a copy; data must be non-null and
     * accept put whenever at least one array is present, while a null mDataLayer leaves data
     * untouched.
     */
    public static Map<String, String> initAccountContainer(Map<String, String> data, DataLayer mDataLayer){

        // A null DataLayer returns data unchanged, and so does a null getCustomerAccounts(), since
        // every check below tests it first.
        if (mDataLayer!=null){

            // Each block stands alone: a null array skips only its own key, and a present one
            // replaces any value already under that key. For example, the list {"a", "b"} is
            // stored as "[a, b]" under customer_accounts_list.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getCustomerAccountList()!=null) {
                data.put(ACCOUNTS_CONTAINER + LIST, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCustomerAccountList()));
                // The logged value is rendered a second time instead of reusing the stored string,
                // so each present field costs two joins of its array.
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + LIST + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCustomerAccountList()));
            }

            // Account types go to customer_accounts_type; an empty array still writes the key,
            // with the value "[]".
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getAccountType()!=null) {
                data.put(ACCOUNTS_CONTAINER + TYPE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getAccountType()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + TYPE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getAccountType()));
            }

            // Account ids come from getCistomerAccountId and are stored under
            // customer_accounts_id; a null element shows up as the text null, so {"7", null} gives
            // "[7, null]".
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getCistomerAccountId()!=null) {
                data.put(ACCOUNTS_CONTAINER + ID, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCistomerAccountId()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + ID + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCistomerAccountId()));
            }

            // Creation dates are stored under customer_accounts_date_of_creating as one joined
            // string, in array order.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getDateOfCreating()!=null) {
                data.put(ACCOUNTS_CONTAINER + DATE_OF_CREATING, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDateOfCreating()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + DATE_OF_CREATING + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDateOfCreating()));
            }

            // Activation flags go to customer_accounts_is_activated, with the elements written as
            // given and not converted.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getIsActivated()!=null) {
                data.put(ACCOUNTS_CONTAINER + IS_ACTIVATED, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getIsActivated()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + IS_ACTIVATED + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getIsActivated()));
            }

            // The suffix _is_activated_date is paired with getActivatedDate, giving
            // customer_accounts_is_activated_date.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getActivatedDate()!=null) {
                data.put(ACCOUNTS_CONTAINER + IS_ACTIVATED_DATE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getActivatedDate()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + IS_ACTIVATED_DATE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getActivatedDate()));
            }

            // Deposit flags are stored under customer_accounts_is_deposit.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getIsDeposit()!=null) {
                data.put(ACCOUNTS_CONTAINER + IS_DEPOSIT, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getIsDeposit()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + IS_DEPOSIT + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getIsDeposit()));
            }

            // This and the following deposit blocks use the getDepositInit, getDepositTotal and
            // getDepositLast getters, writing customer_accounts_deposit_init_value, _init_date,
            // _total_value, _total_count, _last_value and _last_date.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getDepositInitValue()!=null) {
                data.put(ACCOUNTS_CONTAINER + DEPOSIT_INIT_VALUE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositInitValue()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + DEPOSIT_INIT_VALUE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositInitValue()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getDepositInitDate()!=null) {
                data.put(ACCOUNTS_CONTAINER + DEPOSIT_INIT_DATE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositInitDate()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + DEPOSIT_INIT_DATE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositInitDate()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getDepositTotalValue()!=null) {
                data.put(ACCOUNTS_CONTAINER + DEPOSIT_TOTAL_VALUE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositTotalValue()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + DEPOSIT_TOTAL_VALUE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositTotalValue()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getDepositTotalCount()!=null) {
                data.put(ACCOUNTS_CONTAINER + DEPOSIT_TOTAL_COUNT, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositTotalCount()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + DEPOSIT_TOTAL_COUNT + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositTotalCount()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getDepositLastValue()!=null) {
                data.put(ACCOUNTS_CONTAINER + DEPOSIT_LAST_VALUE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositLastValue()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + DEPOSIT_LAST_VALUE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositLastValue()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getDepositLastDate()!=null) {
                data.put(ACCOUNTS_CONTAINER + DEPOSIT_LAST_DATE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositLastDate()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + DEPOSIT_LAST_DATE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getDepositLastDate()));
            }

            // The balance blocks write customer_accounts_balance_invested, then _balance_available
            // from getBalanceAvaible, then _balance_closed.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getBalanceInvested()!=null) {
                data.put(ACCOUNTS_CONTAINER + BALANCE_INVESTED, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getBalanceInvested()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + BALANCE_INVESTED + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getBalanceInvested()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getBalanceAvaible()!=null) {
                data.put(ACCOUNTS_CONTAINER + BALANCE_AVAILABLE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getBalanceAvaible()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + BALANCE_AVAILABLE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getBalanceAvaible()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getBalanceClosed()!=null) {
                data.put(ACCOUNTS_CONTAINER + BALANCE_CLOSED, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getBalanceClosed()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + BALANCE_CLOSED + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getBalanceClosed()));
            }

            // The deal-count blocks write customer_accounts_count_of_deals, _count_of_deals_total,
            // _count_of_deals_close and _count_of_deals_delayed; the last is taken from
            // getCountOfDealsDelayes.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getCountOfDeals()!=null) {
                data.put(ACCOUNTS_CONTAINER + COUNT_OF_DEALS, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCountOfDeals()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + COUNT_OF_DEALS + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCountOfDeals()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getCountOfDealsTotal()!=null) {
                data.put(ACCOUNTS_CONTAINER + COUNT_OF_DEALS_TOTAL, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCountOfDealsTotal()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + COUNT_OF_DEALS_TOTAL + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCountOfDealsTotal()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getCountOfDealsClose()!=null) {
                data.put(ACCOUNTS_CONTAINER + COUNT_OF_DEALS_CLOSE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCountOfDealsClose()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + COUNT_OF_DEALS_CLOSE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCountOfDealsClose()));
            }

            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getCountOfDealsDelayes()!=null) {
                data.put(ACCOUNTS_CONTAINER + COUNT_OF_DEALS_DELAYED, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCountOfDealsDelayes()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + COUNT_OF_DEALS_DELAYED + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getCountOfDealsDelayes()));
            }

            // The stored key is customer_accounts_last_update_date, because the value of
            // LAST_DATE_UPDATE puts the words in that order.
            if (mDataLayer.getCustomerAccounts()!=null&&mDataLayer.getCustomerAccounts().getLastUpdateDate()!=null) {
                data.put(ACCOUNTS_CONTAINER + LAST_DATE_UPDATE, ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getLastUpdateDate()));
                LxLog.e("Tealium monitor", "first param " + ACCOUNTS_CONTAINER + LAST_DATE_UPDATE + " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerAccounts().getLastUpdateDate()));
            }
        }
        // Reached in every case, so callers get back the map they passed in whether or not
        // anything was added.
        return data;
    }
}
