/*
 * Holds intent-extra keys, tab and rate indices, a seek-bar preset query, a delay and autochange
 * codes for the invest screens. Being an interface that extends CommonConstants, any implementer
 * also sees the inherited names.
 */
package org.fendarel.libertex.navigation.invest;

import org.fendarel.libertex.navigation.internal.ui.CommonConstants;

/*
 * Class for hold constant values

*/
public interface InvestsCostants extends CommonConstants {

    /**
     * InvestActivity reads this extra as a Serializable RatingBase for its title alias.
     */
    public static final String FIELD_RATING_BASE = "ratingbase";
    public static final String FIELD_ACCOUNT_INFO = "getAccountInfo";
    public static final String FIELD_BALANCE = "balance";
    public static final String FIELD_MARKET_TYPE = "market.type";
    public static final String FIELD_RATEVIEW_STATE = "rateview_state";
    public static final String EXPIRATION_DATA = "expiration.data";

    /**
     * Tab indices are 0-based positions.
     */
    public static final int TAB_NOW = 0;
    public static final int TAB_ON_CONDITION = 1;

    public static final int OPEN_RATE_ID = 0;
    public static final int OPEN_TIME_ID = 1;

    /*
     Constant for SeekBar
    */
    public static final String SQL_QUERY_PRESETS_BY_MIN_MAX = "SELECT seekBarValues, defaultValue FROM presets WHERE (minValue <= %1s " +
            "AND %1s < coalesce(maxValue, ''))";
    public static final int DELAY_BEFORE_FINISH = 700;
    /**
     * The autochange codes are distinct values 1 to 4, declared out of numeric order.
     */
    public static final int AUTOCHANGE_FALSE = 2;
    public static final int AUTOCHANGE_LIMIT = 3;
    public static final int AUTOCHANGE_TRUE = 1;
    public static final int AUTOCHANGE_SUMINVEST = 4;
    /**
     * Digit count for number display.
     */
    public static final int DEFAULT_NUM_DIGIT = 2;

    public static final String INVEST_CONFIRM_ID = "invest.confirm.id";
}
