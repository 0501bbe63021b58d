/*
 * Holds shared keys, type names, file names, timeouts and locale settings as static constants,
 * plus two methods that return fixed package and service identifiers. Apart from
 * UPDATE_PERMISSION, which is built from getPackage() when the class initializes, and
 * AVAILABLE_LOCALES, each value is a literal.
 */
package org.fendarel.libertex.common;

import java.util.Arrays;
import java.util.List;

public final class LxConst {

	public static final String DEFAULT_LOCALE = "ru_RU";
	public static final String UTF8 = "UTF-8";
	/**
	 * Pattern with a literal T between date and time and no time-zone part, so the zone comes from
	 * the formatter's own setting.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DATE_FORMAT_DATE_OF_BIRTH_FOR_SERVER = "yyyy-MM-dd";
	public static final String UNKNOWN = "unknown";
	public static final String SERVER_SETTING = "server_setting";
	public static final String TRADING_DATA = "trading_data";
	public static final String MANAGER_DATA = "manager_data";
	public static final String DESCRIOTION_DATA = "description_data";
	public static final String TYPE_CUSTOMIZE = "customize";
	public static final String TYPE_CLEAR_RATINGS = "clear_ratings";
	public static final String TYPE_UI_ELEMENTS = "ui_elements";
	public static final String TYPE_TRADING = "trading";
	public static final String TYPE_MANAGER = "manager";
	public static final String TYPE_DESCRIPTION = "description";
	public static final String TYPE_PRESETS = "presets";
	public static final String TYPE_SCHEDULES = "schedules";
	public static final String TYPE_MESSAGES = "messages";
	public static final String TYPE_LOCATION = "location";
	public static final String TYPE_COUNTRIES = "countries";
	public static final String TYPE_TOP_COUNTRIES = "top_country";
	public static final String TYPE_RATINGS = "ratings";

	/**
	 * Returns a constant rather than reading the running package, so UPDATE_PERMISSION and
	 * anything else built from it keep this value.
	 */
	public static String getPackage() {
		return "ru.fendarel.libertex.lite";
	}

	public static String getServiceName() {
		return "ru.fendarel.libertex.lite:rmng";
	}

	/** Held by this app alone (signature): the ".UPDATE" broadcast is sent and received under it. */
	public static final String UPDATE_PERMISSION = getPackage() + ".permission.UPDATE";

	public static final String FIELD_IS_STATUS_UPDATING = "isStatusUpdating";

	public static final String APP_ACTION_RATINGS_UPDATED = ".RatingsUpdated";
	public static final String APP_ACTION_UPDATE_COUNTRIES = ".UpdateCountries";

	public static final String FEATURE = "feature";
	public static final String POPULAR = "popular";
	public static final String LX_CONFIGS = "lx_root";
	public static final String LX_CONFIGS_T = "lx_root_test";
	public static final String ADBMOBILECONFIG = "ADBMobileConfig.json";
	public static final String CRASHLYTCIS = "crashlytics.properties";

	/**
	 * Arrays.asList gives a fixed-size list, so add or remove throws
	 * UnsupportedOperationException; DEFAULT_LOCALE is its only entry.
	 */
	public static final List<String> AVAILABLE_LOCALES = Arrays.asList(DEFAULT_LOCALE);

	/**
	 * The _MS suffix marks milliseconds: 5000L is five seconds, and ACCOUNT_REQUEST_TIMEOUT_MS of
	 * 120000 is two minutes.
	 */
	public static final long SPLASH_DELAY_MS = 5000L;
	public static final int DELAY_TASK_GET_ACCOUNT_INFO_REQUEST = 5000;
	public static final int ACCOUNT_REQUEST_TIMEOUT_MS = 120000;
	public static final int DEFAULT_REQUEST_TIMEOUT_MS = 30000;
	public static final int DICTIONARY_REQUEST_TIMEOUT_MS = 10000;
	public static final int REGISTRATION_GET_ACCOUNT_INFO_REQUEST_TIMEOUT_MS = 60000;

	public static final String SEED_REAL = "SEED_REAL_PLACEHOLDER_0000000000";
	public static final String SEED_DEV = "SEED_DEV_PLACEHOLDER_00000000000";

	/**
	 * Constants for working with dictionary
	 */
	public static final int LOAD_DISCTS = 0;
	/**
	 * Mode values for dictionary work: 0 loads and 1 updates, so the two must stay distinct.
	 */
	public static final int UPDATE_DISCTS = 1;

}
