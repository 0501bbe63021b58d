/*
 * Holds shared keys and index values for the settings screens: intent extra names, start keys for
 * settings and sort screens, date field keys, tab positions and period choices. As interface
 * fields, all of them are implicitly public static final.
 */
package org.fendarel.libertex.navigation.setting;

import org.fendarel.libertex.navigation.internal.ui.CommonConstants;

public interface SettingConstants extends CommonConstants {
    String EXTRA_FRAGMENT = "extra.fragment.class";
    String EXTRA_TYPE = "extra.type.settings";
    String EXTRA_DATE = "extra.date";

    String SETTING_CLOSED = "start_setting_closed";
    String SETTING_REPORT = "start_setting_report";

    String SORT_MATKETS = "start_sort_markets";
    String SORT_POSITION = "start_sort_position";
    String SORT_ORDER = "start_sort_order";
    String SORT_REPORT = "start_sort_report";
    String SORT_MANAGER = "start_sort_manager";
    String SORT_CLOSED = "start_sort_closed";

    String FIELD_DATE_FROM = "field_date_from";
    String FIELD_DATE_TO = "field_date_to";

    /**
     * These are tab positions: 0 for preferences, 1 for parameters.
     */
    int TAB_BY_PREFERENCE = 0, TAB_BY_PARAMETRS = 1;

    /**
     * Two index sets overlap here. checkedToday to checkedCurrentMonth use 0 to 3, while
     * checkedKvartal, checkedYear and checkedAllTime reuse 1 to 3 and checkedCustom is 4, so a
     * value means something only alongside the choice group it belongs to.
     */
    int checkedToday = 0;
    int checkedTodayYesterday = 1;
    int checkedCurrentWeek = 2;
    int checkedCurrentMonth = 3;
    int checkedKvartal = 1;
    int checkedYear = 2;
    int checkedAllTime = 3;
    int checkedCustom = 4;


}
