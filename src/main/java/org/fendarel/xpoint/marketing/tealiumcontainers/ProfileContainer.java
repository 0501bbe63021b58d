/*
 * Fills a caller-supplied map with customer_profile_ keys for Tealium and returns that same map.
 * Values come from the person code in AccountInfo, the login held by the AuthDataContext
 * singleton, the customer profile inside DataLayer, and the showPreview preference from PrefUtils.
 * The email, is_logged, is_launch and is_first_launch keys are written on every call. Each other
 * key is written only when its source is present, so a value left from an earlier call stays in
 * the map when that source is missing. Each written value is echoed to LxLog.
 */
package org.fendarel.xpoint.marketing.tealiumcontainers;

import java.util.Map;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;

public class ProfileContainer {

	/**
	 * Public so that code outside this class can build or read customer_profile_ keys with the
	 * same prefix.
	 */
	public static final String PROFILE_CONTAINER = "customer_profile";
	private static final String USER_ID = "_id";
	private static final String USER_EMAIL = "_email";
	private static final String PHONE = "_phone";
	private static final String FNAME = "_fname";
	private static final String MNAME = "_mname";
	private static final String LNAME = "_lname";
	private static final String COUNTRY = "_country";
	private static final String CITY = "_city";
	private static final String BROKER = "_broker";
	private static final String REGISTRATION_DATE = "_registration_date";
	private static final String LAST_DATE_UPDATE = "_last_update_date";
	private static final String IS_LOGGED = "_is_logged";
	private static final String IS_LAUCH = "_is_launch";
	private static final String IS_FIRST_LAUCH = "_is_first_launch";

	/**
	 *
	 * Метод иннициализации контейнера customer_profile (для Tealium)
	 */
	public static Map<String, String> initProfileContainer(Map<String, String> profileData, DataLayer dataLayer, String isLogged, AccountInfo accountInfo) {
		AuthDataContext authDataContext = AuthDataContext.getInstance();
		// A person code of 0 counts as absent and writes nothing. A code of 12345 would be stored
		// as the text "12345" under customer_profile_id.
		if(accountInfo!=null && accountInfo.getPersonCode() != 0) {
			profileData.put(PROFILE_CONTAINER + USER_ID, String.valueOf(accountInfo.getPersonCode()));
			LxLog.e("Tealium monitor", "first param customer_profile_id" + " second param " + String.valueOf(accountInfo.getPersonCode()));
		}
		// The login is stored as the email with no null check, and isLogged is stored exactly as
		// the caller passed it.
		profileData.put(PROFILE_CONTAINER + USER_EMAIL, authDataContext.getLogin());
		profileData.put(PROFILE_CONTAINER + IS_LOGGED, isLogged);
		LxLog.e("Tealium monitor", "first param customer_profile_email" + " second param " + authDataContext.getLogin());
		LxLog.e("Tealium monitor", "first param customer_profile_is_logged" + " second param " + 1);
		// Each profile field repeats the same chain of checks on dataLayer, its customer profile
		// and the field itself. A null at any level skips that one key instead of throwing, and
		// the next field is still tried.
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getPhoneNumber()!=null) {
			profileData.put(PROFILE_CONTAINER + PHONE, dataLayer.getCustomerProfile().getPhoneNumber());
			LxLog.e("Tealium monitor", "first param customer_profile_phone" + " second param " + dataLayer.getCustomerProfile().getPhoneNumber());
		}
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getfName()!=null) {
			profileData.put(PROFILE_CONTAINER + FNAME, dataLayer.getCustomerProfile().getfName());
			LxLog.e("Tealium monitor", "first param customer_profile_fname" + " second param " + dataLayer.getCustomerProfile().getfName());
		}
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getmName()!=null) {
			profileData.put(PROFILE_CONTAINER + MNAME, dataLayer.getCustomerProfile().getmName());
			LxLog.e("Tealium monitor", "first param customer_profile_mname" + " second param " + dataLayer.getCustomerProfile().getmName());
		}
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getlName()!=null) {
			profileData.put(PROFILE_CONTAINER + LNAME, dataLayer.getCustomerProfile().getlName());
			LxLog.e("Tealium monitor", "first param customer_profile_lname" + " second param " + dataLayer.getCustomerProfile().getlName());
		}
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getCountry()!=null) {
			profileData.put(PROFILE_CONTAINER + COUNTRY, dataLayer.getCustomerProfile().getCountry());
			LxLog.e("Tealium monitor", "first param customer_profile_country" + " second param " + dataLayer.getCustomerProfile().getCountry());
		}
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getCity()!=null) {
			profileData.put(PROFILE_CONTAINER + CITY, dataLayer.getCustomerProfile().getCity());
			LxLog.e("Tealium monitor", "first param customer_profile_city" + " second param " + dataLayer.getCustomerProfile().getCity());
		}
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getBroker()!=null) {
			profileData.put(PROFILE_CONTAINER + BROKER, dataLayer.getCustomerProfile().getBroker());
			LxLog.e("Tealium monitor", "first param customer_profile_broker" + " second param " + dataLayer.getCustomerProfile().getBroker());
		}
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getRegistrationDate()!=null) {
			profileData.put(PROFILE_CONTAINER + REGISTRATION_DATE, dataLayer.getCustomerProfile().getRegistrationDate());
			LxLog.e("Tealium monitor", "first param customer_profile_registration_date" + " second param " + dataLayer.getCustomerProfile().getRegistrationDate());
		}
		if(dataLayer!=null && dataLayer.getCustomerProfile()!=null && dataLayer.getCustomerProfile().getLastUpdateDate()!=null) {
			profileData.put(PROFILE_CONTAINER + LAST_DATE_UPDATE, dataLayer.getCustomerProfile().getLastUpdateDate());
			LxLog.e("Tealium monitor", "first param customer_profile_last_update_date" + " second param " + dataLayer.getCustomerProfile().getLastUpdateDate());
        }
		// customer_profile_is_launch is set to "1" on every call, with no condition.
		profileData.put(PROFILE_CONTAINER + IS_LAUCH, "1");
			LxLog.e("Tealium monitor", "first param customer_profile_is_launch" + " second param " + 1);
		// The first-launch flag follows the showPreview preference: true stores "1" and false
		// stores "0", so the key is always present after this method returns.
		if(PrefUtils.getLxPref().showPreview().get())
		{profileData.put(PROFILE_CONTAINER + IS_FIRST_LAUCH, "1");
			LxLog.e("Tealium monitor", "first param customer_profile_is_first_launch" + " second param " + 1);}
		else {profileData.put(PROFILE_CONTAINER + IS_FIRST_LAUCH, "0");
			LxLog.e("Tealium monitor", "first param customer_profile_is_first_launch" + " second param " + 0);}


		return profileData;
	}
}
