/*
 * Copies the current-account fields of a data layer into a caller-supplied string map, plus one
 * getFullPL figure from an AccountInfo, and logs each key as it goes. Every key starts with the
 * same prefix. A single static method first writes a fixed system-name entry. It then walks the
 * account fields in a fixed order, writing an entry only when the data layer, its current-account
 * object and that field are all non-null, and logging the skipped key otherwise. Array-like
 * investment fields are flattened to one string by ContainerUtils.setStringFromArray before
 * storing. The map passed in is changed in place and handed back.
 */
package org.fendarel.xpoint.marketing.tealiumcontainers;

import java.util.Map;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;

/**
 * Has no instance fields, so the only state a call reads or writes besides its arguments is the
 * map passed in.
 */
public class CurAccountContainer {

    /**
     * Prefix joined to every suffix below by plain string concatenation, so a stored key reads
     * like customer_cur_account_type. Changing it renames every key this class writes at once.
     */
    private static final String CUR_ACCOUNT_CONTAINER = "customer_cur_account";
    /**
     * Each suffix starts with an underscore because the prefix has none at its end. A suffix
     * without it would run straight into the prefix, giving keys such as customer_cur_accounttype.
     */
    private static final String SYSTEM_NAME = "_name";
    private static final String TYPE = "_type";
    private static final String ID = "_id";
    private static final String DATE_OF_CREATING = "_date_of_creating";
    private static final String IS_ACTIVATED = "_is_activated";
    private static final String IS_ACTIVATED_DATE = "_is_activated_date";
    private static final String IS_DEPOSIT = "_is_deposit";
    /**
     * The constant name and its value order the words differently. The key actually written is the
     * value, customer_cur_account_last_update_date.
     */
    private static final String LAST_DATE_UPDATE = "_last_update_date";
    private static final String BALANCE_DATE = "_balance_date";
    /**
     * The only suffix filled from the AccountInfo argument rather than from the data layer.
     */
    private static final String BALANCE_PL = "_balance_pl";
    private static final String BALANCE_INVESTED = "_balance_invested";
    private static final String BALANCE_CLOSED = "_balance_closed";
    private static final String BALANCE_AVAILABLE = "_balance_available";
    private static final String COUNT_OF_DEALS = "_count_of_deals";
    private static final String COUNT_OF_DEALS_TOTAL = "_count_of_deals_total";
    private static final String COUNT_OF_DEALS_CLOSE = "_count_of_deals_close";
    private static final String COUNT_OF_DEALS_DELAYED = "_count_of_deals_delayed";
    private static final String DEPOSIT_TOTAL_COUNT = "_deposit_total_count";
    private static final String DEPOSIT_TOTAL_VALUE = "_deposit_total_value";
    private static final String DEPOSIT_LAST_DATE = "_deposit_last_date";
    private static final String DEPOSIT_LAST_VALUE = "_deposit_last_value";
    private static final String DEPOSIT_INIT_DATE = "_deposit_init_date";
    private static final String DEPOSIT_INIT_VALUE = "_deposit_init_value";
    /**
     * Suffixes from here down are filled from array-like getters through
     * ContainerUtils.setStringFromArray, so each stored value is one flattened string rather than
     * a single field.
     */
    private static final String INVESTMENTS_ACTIVE_LIST = "_investments_active_list";
    private static final String INVESTMENTS_ACTIVE_DATE = "_investments_active_date";
    private static final String INVESTMENTS_ACTIVE_VALUE = "_investments_active_value";
    private static final String INVESTMENTS_ACTIVE_DIRECTION = "_investments_active_direction";
    private static final String INVESTMENTS_ACTIVE_MULTIPLICATOR = "_investments_active_multiplicator";
    private static final String INVESTMENTS_DELAYED_LIST = "_investments_delayed_list";
    private static final String INVESTMENTS_DELAYED_VALUE = "_investments_delayed_value";
    private static final String INVESTMENTS_DELAYED_DATE = "_investments_delayed_date";
    private static final String INVESTMENTS_DELAYED_DIRECTION = "_investments_delayed_direction";
    /**
     * Used under this name by the delayed-multiplicator block; the string value, not the constant
     * name, decides the key: customer_cur_account_investments_delayed_multiplicator.
     */
    private static final String INVESTMENTS_DELAYED_MULTIPLIATOR = "_investments_delayed_multiplicator";
    private static final String INVESTMENTS_DELAYED_CONDITION = "_investments_delayed_condition";
    private static final String INVESTMENTS_DELAYED_CONDITION_VALUE = "_investments_delayed_condition_value";
    private static final String INVESTMENTS_CLOSED_LIST = "_investments_closed_list";
    /**
     * Despite the word count in its name, the last block also passes this value through
     * ContainerUtils.setStringFromArray, so it is stored the same way as the lists.
     */
    private static final String INVESTMENTS_CLOSED_LIST_COUNT = "_investments_closed_list_count";

    /**
     * Fills container and returns that same map, not a copy. container must not be null, because
     * the first put runs unconditionally and would throw a NullPointerException; mDataLayer and
     * account may each be null. A key whose source value is null is neither written nor removed,
     * so a map reused across calls keeps the earlier value for that key.
     */
    public static Map<String, String> initCurAccountContainer(Map<String, String> container, DataLayer mDataLayer,
                                                              AccountInfo account) {
        // Written before any null check, so even with a null data layer and a null account the map
        // receives this one entry with its fixed literal value.
        container.put(CUR_ACCOUNT_CONTAINER + SYSTEM_NAME, "libertex");
        // Each successful write is logged with LxLog.e in the text 'first param key second param
        // value'. Each skipped key goes to LxLog.d with an 'ex' prefix. Every call uses the same
        // tag string, so filtering on it shows the whole run in order.
        LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + SYSTEM_NAME + " second param " +
                "libertex");
        // Each block repeats the full three-part check because && short-circuits left to right. A
        // null mDataLayer stops before getCustomerCurAccount is called, and a null current-account
        // object stops before the field getter, so missing data cannot throw here. For example,
        // with mDataLayer null and account non-null, only the name and balance_pl keys are written
        // and every other block takes its else branch.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getAccountType() != null) {
            // The getter is called again rather than cached. Its result goes straight into a
            // Map<String, String>, so it is already a string and no conversion or formatting
            // happens here.
            container.put(CUR_ACCOUNT_CONTAINER + TYPE, mDataLayer
                    .getCustomerCurAccount().getAccountType());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + TYPE + " second param " +
                    mDataLayer.getCustomerCurAccount().getAccountType());
        } else {
            // Only logs. Nothing is put, so any entry already under this key survives.
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + TYPE);
        }
        // The blocks are independent of one another, so a missing type never stops the id or any
        // later field from being written.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getAccountId() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + ID, mDataLayer
                    .getCustomerCurAccount().getAccountId());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + ID + " second param " +
                    mDataLayer.getCustomerCurAccount().getAccountId());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + ID);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getDateOfCreating() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + DATE_OF_CREATING, mDataLayer
                    .getCustomerCurAccount().getDateOfCreating());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + DATE_OF_CREATING +
                    " second param " + mDataLayer.getCustomerCurAccount().getDateOfCreating());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + DATE_OF_CREATING);
        }
        // Stored as the string the getter returns; nothing here parses it into a boolean.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getIsActivated() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + IS_ACTIVATED, mDataLayer
                    .getCustomerCurAccount().getIsActivated());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + IS_ACTIVATED + " second " +
                    "param " + mDataLayer.getCustomerCurAccount().getIsActivated());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + IS_ACTIVATED);
        }
        // Checked separately from the activation flag above, so the map can hold an activation
        // date without the flag, or the reverse.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getActivatedDate() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + IS_ACTIVATED_DATE, mDataLayer
                    .getCustomerCurAccount().getActivatedDate());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + IS_ACTIVATED_DATE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getActivatedDate());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + IS_ACTIVATED_DATE);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getIsDeposit() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + IS_DEPOSIT, mDataLayer
                    .getCustomerCurAccount().getIsDeposit());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + IS_DEPOSIT + " second " +
                    "param " + mDataLayer.getCustomerCurAccount().getIsDeposit());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + IS_DEPOSIT);
        }
        // Blocks run in a different order from the constant declarations; balance date comes here
        // but the balance P/L suffix much later. Every key is distinct, so the order changes only
        // the sequence of log lines, not the map contents.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getBalanceDate() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + BALANCE_DATE, mDataLayer
                    .getCustomerCurAccount().getBalanceDate());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + BALANCE_DATE + " second " +
                    "param " + mDataLayer.getCustomerCurAccount().getBalanceDate());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + BALANCE_DATE);
        }
        // The initial deposit value is handled before its date. Each is checked alone, so one can
        // be present without the other.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getDepositInitValue() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + DEPOSIT_INIT_VALUE, mDataLayer
                    .getCustomerCurAccount().getDepositInitValue());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + DEPOSIT_INIT_VALUE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getDepositInitValue());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + DEPOSIT_INIT_VALUE);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getDepositInitDate() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + DEPOSIT_INIT_DATE, mDataLayer
                    .getCustomerCurAccount().getDepositInitDate());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + DEPOSIT_INIT_DATE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getDepositInitDate());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + DEPOSIT_INIT_DATE);
        }
        // The total deposit value and the total deposit count further down are filled by separate
        // blocks. Nothing here derives one from the other or checks that both are present.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getDepositTotalValue() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + DEPOSIT_TOTAL_VALUE, mDataLayer
                    .getCustomerCurAccount().getDepositTotalValue());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + DEPOSIT_TOTAL_VALUE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getDepositTotalValue());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + DEPOSIT_TOTAL_VALUE);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getDepositLastValue() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + DEPOSIT_LAST_VALUE, mDataLayer
                    .getCustomerCurAccount().getDepositLastValue());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + DEPOSIT_LAST_VALUE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getDepositLastValue());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + DEPOSIT_LAST_VALUE);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getDepositLastDate() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + DEPOSIT_LAST_DATE, mDataLayer
                    .getCustomerCurAccount().getDepositLastDate());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + DEPOSIT_LAST_DATE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getDepositLastDate());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + DEPOSIT_LAST_DATE);
        }
        // The only block that depends on account instead of the data layer. It is written even
        // when mDataLayer is null, and skipped when account is null even if the data layer is
        // full.
        if (account != null) {
            // String.valueOf turns whatever getFullPL returns into text, because the map holds
            // only strings. getFullPL is called once for the stored value and once more for the
            // log line.
            container.put(CUR_ACCOUNT_CONTAINER + BALANCE_PL, String.valueOf(account
                    .getFullPL()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + BALANCE_PL + " second " +
                    "param " + account.getFullPL());
        } else {
            // Unlike every other skip message, this one fires on a null account argument, not on a
            // missing data-layer field.
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + BALANCE_PL);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getBalanceInvested() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + BALANCE_INVESTED, mDataLayer
                    .getCustomerCurAccount().getBalanceInvested());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + BALANCE_INVESTED + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getBalanceInvested());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + BALANCE_INVESTED);
        }
        // Counterpart of the total deposit value block above; the two keys are filled
        // independently.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getDepositTotalCount() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + DEPOSIT_TOTAL_COUNT, mDataLayer
                    .getCustomerCurAccount().getDepositTotalCount());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + DEPOSIT_TOTAL_COUNT + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getDepositTotalCount());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + DEPOSIT_TOTAL_COUNT);
        }
        // Reads the getter under its declared spelling getBalanceAvaible and stores the result
        // under the _balance_available suffix.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getBalanceAvaible() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + BALANCE_AVAILABLE, mDataLayer
                    .getCustomerCurAccount().getBalanceAvaible());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + BALANCE_AVAILABLE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getBalanceAvaible());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + BALANCE_AVAILABLE);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getBalanceClosed() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + BALANCE_CLOSED, mDataLayer
                    .getCustomerCurAccount().getBalanceClosed());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + BALANCE_CLOSED + " second" +
                    " param " + mDataLayer.getCustomerCurAccount().getBalanceClosed());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + BALANCE_CLOSED);
        }
        // Four deal-count keys follow, each from its own getter. None is computed from the others
        // here, so the stored total is not checked against the closed and delayed counts.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getCountOfDeals() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS, mDataLayer
                    .getCustomerCurAccount().getCountOfDeals());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS + " second" +
                    " param " + mDataLayer.getCustomerCurAccount().getCountOfDeals());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getCountOfDealsTotal() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_TOTAL, mDataLayer
                    .getCustomerCurAccount().getCountOfDealsTotal());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_TOTAL + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getCountOfDealsTotal());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_TOTAL);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getCountOfDealsClose() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_CLOSE, mDataLayer
                    .getCustomerCurAccount().getCountOfDealsClose());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_CLOSE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getCountOfDealsClose());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_CLOSE);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getCountOfDealsDelayed() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_DELAYED, mDataLayer
                    .getCustomerCurAccount().getCountOfDealsDelayed());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_DELAYED + "" +
                    " second param " + mDataLayer
                    .getCustomerCurAccount().getCountOfDealsDelayed());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + COUNT_OF_DEALS_DELAYED);
        }
        // Stores the data layer's own last-update value. No timestamp is generated here, so the
        // key reflects only what the data layer holds.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getLastUpdateDate() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + LAST_DATE_UPDATE, mDataLayer
                    .getCustomerCurAccount().getLastUpdateDate());
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + LAST_DATE_UPDATE + " " +
                    "second param " + mDataLayer.getCustomerCurAccount().getLastUpdateDate());
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + LAST_DATE_UPDATE);
        }
        // From here on each value is array-like and flattened by
        // ContainerUtils.setStringFromArray. The null check covers only the field itself, so what
        // an empty array becomes is decided by that helper.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentActiveList() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_LIST,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentActiveList()));
            // setStringFromArray is called a second time just to build the log text, so the helper
            // runs twice for every list field that is written.
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_LIST +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentActiveList()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_LIST);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentActiveValue() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_VALUE,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentActiveValue()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_VALUE +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentActiveValue()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_VALUE);
        }
        // The active list, value, date, direction and multiplicator are separate arrays, each
        // flattened on its own. Nothing here checks that they have the same length, so positions
        // line up only if the source keeps them aligned.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentActiveDate() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_DATE,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentActiveDate()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_DATE +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentActiveDate()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_DATE);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentActiveDirection() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_DIRECTION,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentActiveDirection()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_DIRECTION +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentActiveDirection()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_DIRECTION);
        }
        // Reads getInvestmentActiveMuotiplicator under its declared spelling and stores it under
        // the _investments_active_multiplicator suffix.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentActiveMuotiplicator() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_MULTIPLICATOR,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentActiveMuotiplicator()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_MULTIPLICATOR +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentActiveMuotiplicator()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_ACTIVE_MULTIPLICATOR);
        }
        // The delayed-investment group mirrors the active group above, with condition and
        // condition-value arrays added.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentDelayedList() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_LIST,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentDelayedList()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_LIST +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentDelayedList()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_LIST);
        }
        // The delayed value, date and direction getters are declared as getInvesment..., while the
        // list, condition and multiplicator getters use getInvestment...; all are read from the
        // same current-account object.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvesmentDelayedValue() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_VALUE,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvesmentDelayedValue()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_VALUE +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvesmentDelayedValue()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_VALUE);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvesmentDelayedDate() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_DATE,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvesmentDelayedDate()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_DATE +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvesmentDelayedDate()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_DATE);
        }
        // Condition and condition value become separate keys with independent checks, so the map
        // may hold one without the other.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentDelayedCondition() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_CONDITION,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentDelayedCondition()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_CONDITION +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentDelayedCondition()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_CONDITION);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentDelayedConditionValue() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_CONDITION_VALUE,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentDelayedConditionValue()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_CONDITION_VALUE +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentDelayedConditionValue()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_CONDITION_VALUE);
        }
        // Delayed direction is handled after the condition fields, unlike the active group, where
        // direction comes before multiplicator. Distinct keys make the order matter only for
        // logging.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvesmentDelayedDirection() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_DIRECTION,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvesmentDelayedDirection()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_DIRECTION +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvesmentDelayedDirection()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_DIRECTION);
        }
        // Written under the INVESTMENTS_DELAYED_MULTIPLIATOR constant, whose value ends in
        // _multiplicator.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentDelayedMultiplicator() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_MULTIPLIATOR,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentDelayedMultiplicator()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_MULTIPLIATOR +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentDelayedMultiplicator()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_DELAYED_MULTIPLIATOR);
        }
        // The closed list and its count are checked independently, so the map can hold the list
        // without the count or the count without the list.
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestmentsClosedList() != null) {
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_CLOSED_LIST,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestmentsClosedList()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_CLOSED_LIST +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestmentsClosedList()));
        } else {
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_CLOSED_LIST);
        }
        if (mDataLayer != null && mDataLayer.getCustomerCurAccount() != null && mDataLayer
                .getCustomerCurAccount().getInvestventClosedListCount() != null) {
            // Reads getInvestventClosedListCount under its declared spelling. The result goes
            // through setStringFromArray like the lists, so the getter supplies an array-like
            // value, not a single number.
            container.put(CUR_ACCOUNT_CONTAINER + INVESTMENTS_CLOSED_LIST_COUNT,
                    ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                            .getInvestventClosedListCount()));
            LxLog.e("Tealium monitor", "first param " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_CLOSED_LIST_COUNT +
                    " second param " + ContainerUtils.setStringFromArray(mDataLayer.getCustomerCurAccount()
                    .getInvestventClosedListCount()));
        } else {
            // The last skip branch. Whichever path each block took, control always falls through
            // to the return below.
            LxLog.d("Tealium monitor", "ex " + CUR_ACCOUNT_CONTAINER + INVESTMENTS_CLOSED_LIST_COUNT);
        }
        // Returns the argument map itself. Callers that ignore the return value still see every
        // entry, because the map was changed in place.
        return container;
    }
}
