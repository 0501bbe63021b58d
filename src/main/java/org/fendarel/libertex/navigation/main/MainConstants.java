/*
 * Shared constants for the main navigation: keys for intent extras and argument bundles, type and
 * platform strings, delays in milliseconds, and integer market-type codes.
 */
package org.fendarel.libertex.navigation.main;

public interface MainConstants {
    String LINK_ID = "link_id";

    String MANAGER_TYPE = "manager";
    String FUTURE_TYPE = "future";

    String PLATFORM = "android";

    String EXTRA_ITEM = "extra.item";
    String EXTRA_SEARCH_ITEM = "extra.search.item";
    String EXTRA_RATE = "extra.rate";
    String EXTRA_BALANCE = "extra.balance";
    String EXTRA_IS_QUOTE_COME = "extra.quote.come";
    String EXTRA_INVEST_ID = "extra.invest.id";
    String EXTRA_MARKET_TYPE = "extra.market.type";
    String PROFILE = "profile";
    String REQUEST_ITEMS = "any";

    String EXTRA_FRAGMENT_CLASS = "extra.fragment.class";
    String EXTRA_ACTIVITY_CLASS = "extra.activity.class";
    String EXTRA_FRAGMENT_ARGS = "extra.args";

    String FIELD_SHOW_BALANCE = "field_show_balance";

    /**
     * Delays are in milliseconds, so DELAY_30_seconds is 30000 and DELAY_60_seconds is 60000.
     */
    long DELAY_2000L = 2000L;
    long DELAY_250L = 250L;
    long DELAY_30_seconds = 30000L;
    long DELAY_60_seconds = 60000L;
    long DELAT_500L = 500L;
    long DELAT_1000L = 1000L;
    String EXTRA_POSITION_DETAILS = "extra_position_details";

    int DEFULT_NUMDIGIT = 2;

    /**
     * Market types are integer codes, and -1 stands for an undefined type.
     */
    int MARKET_TYPE_CURRENCY = 2;
    int MARKET_TYPE_METALS = 3;
    int MARKET_TYPE_INDICES = 4;
    int MARKET_TYPE_STOCK = 5;
    int MARKET_TYPE_ENERGETICS = 6;
    int MARKET_TYPE_UNDEFINED = -1;
}
