/*
 * Enumerates the dictionary kinds, each holding a lowercase string key that type() returns;
 * UNKNOWN is declared last.
 */
package org.fendarel.backend;

import org.jetbrains.annotations.Contract;

public enum EDictionary {

    MESSAGES("messages"),
    UI_ELEMENTS("ui_elements"),
    CUSTOMIZE("customize"),
    SERVER_SETTING("server_setting"),
    /**
     * Keys do not always match constant names: SCHEDULE maps to "schedules", TOPCOUNTRIES to
     * "top_country" and FEATURY to "feature", so compare keys through type().
     */
    SCHEDULE("schedules"),
    MANAGER("manager"),
    TRADING("trading"),
    DESCRIPTION("description"),
    PRESETS("presets"),
    COUNTRIES("countries"),
    TOPCOUNTRIES("top_country"),
    RATINGS("ratings"),
    RATINGS_CLEAR("clear_ratings"),
    MANAGER_DATA("manager_data"),
    TRADING_DATA("trading_data"),
    DESCRIPTION_DATA("description_data"),
    LOCATION("location"),
    POPULAR("popular"),
    FEATURY("feature")
    //all enums with big case
    , UNKNOWN("unknown");

    private String mType;

    @Contract(pure = true)
    public String type() {
        return mType;
    }

    private EDictionary(String type){
        mType = type;
    }
}
