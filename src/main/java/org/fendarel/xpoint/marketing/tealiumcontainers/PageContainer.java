/*
 * Builds page_ maps that describe the screen being tracked for Tealium. They combine the caller's
 * name, environment and path with values the code fixes itself: system, channel, broker, store and
 * build literals, the default Locale's language, and a country from LxLocale.getNearestDefault for
 * that Locale. initPageContainer returns a new map, while initPageContainerWithMap writes the same
 * keys into the caller's map and returns it. The two differ on null input: the first stores the
 * text "null", the second skips the key. Each value is echoed to LxLog.
 */
package org.fendarel.xpoint.marketing.tealiumcontainers;

import com.tealium.library.Tealium;

import java.util.Locale;
import java.util.Map;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.locale.LxLocale;

public class PageContainer {

	private static final String PAGE_CONTAINER = "page";
	private static final String NAME = "_name";
	private static final String SYSTEM = "_system";
	private static final String CHANNEL = "_channel";
	private static final String LANGUAGE = "_language";
	private static final String ENVIRONMENT = "_environment";
	private static final String PATH = "_path";
	private static final String BROKER ="_broker";
	private static final String STORE ="_store";
	private static final String BUILD ="_build";
	private static final String COUNTRY = "_country";

	/**
	 *
	 * Метод иннициализации контейнера page (для Tealium)
	 */

	public static Map<String, String> initPageContainer(String name, String environment, String path) {

		// Replacing a null name or path with the string "null" keeps page_name and page_path
		// present in the new map with a visible value.
		if(name == null){
			name = "null";
		}
		if(path == null){
			path = "null";
		}

		// Keys pair up as prefix plus suffix, as in "page" + "_language". The language is the
		// default Locale's language code, such as "en" for an English locale, and the build value
		// is the number 2314 turned into text.
		Map<String, String> pagetData = Tealium.map(
				PAGE_CONTAINER + SYSTEM, "libertex",
				PAGE_CONTAINER + NAME, name,
				PAGE_CONTAINER + CHANNEL, "mobile_android",
				PAGE_CONTAINER + LANGUAGE, Locale.getDefault().getLanguage(),
				PAGE_CONTAINER + ENVIRONMENT, environment,
				PAGE_CONTAINER + PATH, path,
				PAGE_CONTAINER + BROKER, "bvi",
				PAGE_CONTAINER + STORE, "gPlay",
				PAGE_CONTAINER + BUILD, String.valueOf(2314),
				PAGE_CONTAINER + COUNTRY, LxLocale.instance().getNearestDefault(Locale.getDefault()));
		LxLog.e("Tealium monitor", "first param page_name second param " + name);
		LxLog.e("Tealium monitor", "first param page_channel second param " + "mobile_android");
		LxLog.e("Tealium monitor", "first param page_language second param " + Locale.getDefault().getLanguage());
		LxLog.e("Tealium monitor", "first param page_environment second param " + environment);
		LxLog.e("Tealium monitor", "first param page_path second param " + path);
		LxLog.e("Tealium monitor", "first param page_broker second param " + "bvi");
		LxLog.e("Tealium monitor", "first param page_store second param " + "gPlay");
		LxLog.e("Tealium monitor", "first param page_build second param " + String.valueOf(2314));
		LxLog.e("Tealium monitor", "first param page_country second param " + LxLocale.instance().getNearestDefault(Locale.getDefault()));

		return pagetData;
	}

	/**
	 * The fixed keys are overwritten on each call, and environment is written even when it is
	 * null.
	 */
	public static Map<String, String> initPageContainerWithMap(Map<String, String> pagetData, String name, String environment, String path) {
		 pagetData.put(PAGE_CONTAINER + SYSTEM, "libertex");

		// A null name or path is skipped, so whatever page_name or page_path the map already held
		// stays in place.
		if(name!=null)
		pagetData.put(PAGE_CONTAINER + NAME, name);

		pagetData.put(PAGE_CONTAINER + CHANNEL, "mobile_android");
		pagetData.put(PAGE_CONTAINER + LANGUAGE, Locale.getDefault().getLanguage());
		pagetData.put(PAGE_CONTAINER + ENVIRONMENT, environment);

		 if(path!=null)
		pagetData.put(PAGE_CONTAINER + PATH, path);

		pagetData.put(PAGE_CONTAINER + BROKER, "bvi");
		pagetData.put(PAGE_CONTAINER + STORE, "gPlay");
		pagetData.put(PAGE_CONTAINER + BUILD, String.valueOf(2314));
		pagetData.put(PAGE_CONTAINER + COUNTRY, LxLocale.instance().getNearestDefault(Locale.getDefault()));




		// The log lines print the raw arguments, so a null name or path shows as "null" here even
		// though nothing was written for it.
		LxLog.e("Tealium monitor", "first param page_name second param " + name);
		LxLog.e("Tealium monitor", "first param page_channel second param " + "mobile_android");
		LxLog.e("Tealium monitor", "first param page_language second param " + Locale.getDefault().getLanguage());
		LxLog.e("Tealium monitor", "first param page_environment second param " + environment);
		LxLog.e("Tealium monitor", "first param page_path second param " + path);
		LxLog.e("Tealium monitor", "first param page_broker second param " + "bvi");
		LxLog.e("Tealium monitor", "first param page_store second param " + "gPlay");
		LxLog.e("Tealium monitor", "first param page_build second param " + String.valueOf(2314));
		LxLog.e("Tealium monitor", "first param page_country second param " + LxLocale.instance().getNearestDefault(Locale.getDefault()));

		return pagetData;
	}

}
