/*
 * Builds the flat string maps of event_ keys that are handed to Tealium as event data. Each key
 * joins the "event" prefix with a suffix constant, so "event" + "_account_id" gives
 * "event_account_id". initEventContainer and initEventContainerInvest create a new map through
 * Tealium.map. initEventContainerWithMap and initEventContainerRegistration write into the map the
 * caller passes and return that same instance, so callers can apply them to one map in turn. Every
 * written value is also echoed through LxLog under the "Tealium monitor" tag.
 */
package org.fendarel.xpoint.marketing.tealiumcontainers;

import com.tealium.library.Tealium;

import java.util.Map;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;

public class EventContainer {

	private static final String EVENT_CONTAINER = "event";
	private static final String NAME = "_name";
	private static final String ID = "_id";
	private static final String CATEGORY = "_category";
	private static final String TYPE = "_type";
	private static final String VALUE = "_value";
	private static final String CURRENCY ="_currency";
	private static final String TYPE_CONDITION ="_type_condition";
	private static final String TYPE_CONDITION_DIRECTION = "_type_condition_direction";
	private static final String TYPE_CONDITION_MULTIPLICATOR = "_type_condition_multiplicator";
	private static final String ACCOUNT_ID ="_account_id";
	private static final String ACCOUNT_NAME ="_account_name";

	/**
	 *
	 * Метод иннициализации контейнера events (для Tealium)
	 */
	public static Map<String, String> initEventContainer(String type, AccountInfo account) {
		// Tealium.map takes alternating key and value arguments, so these three pairs give
		// event_value, event_account_name and event_type. event_value starts as the literal "NaN"
		// and the account name is a fixed literal.
		Map<String, String> eventData = Tealium.map(
				EVENT_CONTAINER + VALUE, "NaN",
				EVENT_CONTAINER + ACCOUNT_NAME, "libertex",
				EVENT_CONTAINER + TYPE, type
		);
		LxLog.e("Tealium monitor", "first param event_account_name second param " + "libertex");
		LxLog.e("Tealium monitor", "first param event_type second param " + type);
		// The account id key is filled from the account name, not from a numeric id. It is left
		// out entirely when the account or its name is null, and only a log line records that
		// case.
		if(account!=null&&account.getAccountName()!=null) {
			eventData.put(EVENT_CONTAINER + ACCOUNT_ID, account.getAccountName());
		LxLog.e("Tealium monitor", "first param event_account_id second param " + account.getAccountName());}
		else LxLog.e("Tealium monitor", "AccountName is null");
		return eventData;
	}

	/**
	 * Контейнер дополненный
	 */
	public static Map<String, String> initEventContainerWithMap(Map<String, String> eventData, String type, AccountInfo account, String currency) {
		// The caller's map is changed in place: event_value, event_account_name and event_type are
		// overwritten on every call, whatever they held before.
		eventData.put(EVENT_CONTAINER + VALUE, "NaN");
		// A null currency leaves any event_currency already in the map untouched rather than
		// removing it.
		if(currency!=null) {
			eventData.put(EVENT_CONTAINER + CURRENCY, currency);
			LxLog.e("Tealium monitor", "first param event_currency second param " + currency);
		}
		eventData.put(EVENT_CONTAINER + ACCOUNT_NAME, "libertex");
		eventData.put(EVENT_CONTAINER + TYPE, type);
		LxLog.e("Tealium monitor", "first param event_account_name second param " + "libertex");
		LxLog.e("Tealium monitor", "first param event_type second param " + type);
		if(account!=null&&account.getAccountName()!=null)
		{eventData.put(EVENT_CONTAINER + ACCOUNT_ID, account.getAccountName());
		LxLog.e("Tealium monitor", "first param event_account_id second param " + account.getAccountName());}
		else LxLog.e("Tealium monitor", "AccountName is null");

		return eventData;
	}

	public static Map<String, String> initEventContainerInvest(String id, String value, String currency, AccountInfo account, String type, String typeCondition,
														String typeConditionDirection, String typeConditionMultiplicator){
		// Only event_account_name is set unconditionally here. Unlike the first two factories,
		// event_value gets no "NaN" default, so it is present only when a value is passed.
		Map<String, String> eventData = Tealium.map(
				EVENT_CONTAINER + ACCOUNT_NAME, "libertex");
					LxLog.e("Tealium monitor", "first param event_account_name second param " + "libertex");
		if(account!=null&&account.getAccountName()!=null) {
			eventData.put(EVENT_CONTAINER + ACCOUNT_ID, account.getAccountName());
			LxLog.e("Tealium monitor", "first param event_account_id second param " + account.getAccountName());
		}else LxLog.e("Tealium monitor", "AccountName is null");
		// Each remaining argument is added only when it is non-null, so a null argument means the
		// matching key is absent from the returned map. For example, passing only id "42" and type
		// "buy" adds event_id and event_type next to the account keys.
		if(id!=null){
			eventData.put(EVENT_CONTAINER + ID, id);
			LxLog.e("Tealium monitor", "first param event_id second param " + id);}

		if(value!=null){
			eventData.put(EVENT_CONTAINER + VALUE, value);
			LxLog.e("Tealium monitor", "first param event_value second param " + value);}

				if(currency!=null) {
					eventData.put(EVENT_CONTAINER + CURRENCY, currency);
					LxLog.e("Tealium monitor", "first param event_currency second param " + currency);
				}
				if(type!=null) {
					eventData.put(EVENT_CONTAINER + TYPE, type);
					LxLog.e("Tealium monitor", "first param event_type second param " + type);
				}
		if(typeCondition!=null) {
			eventData.put(EVENT_CONTAINER + TYPE_CONDITION, typeCondition);
			LxLog.e("Tealium monitor", "first param event_type_condition second param " + typeCondition);
		}
		if(typeConditionDirection!=null) {
			eventData.put(EVENT_CONTAINER + TYPE_CONDITION_DIRECTION, typeConditionDirection);
			LxLog.e("Tealium monitor", "first param event_type_condition_direction second param " + typeConditionDirection);
		}
		if(typeConditionMultiplicator!=null) {
			eventData.put(EVENT_CONTAINER + TYPE_CONDITION_MULTIPLICATOR, typeConditionMultiplicator);
			LxLog.e("Tealium monitor", "first param event_type_condition_multiplicator second param " + typeConditionMultiplicator);
		}

		return eventData;
		}

	/**
	 * Sets only event_type on the given map and returns the same map, leaving every other key as
	 * the caller built it.
	 */
	public static Map<String, String> initEventContainerRegistration(Map<String, String> eventData, String type) {

		eventData.put(EVENT_CONTAINER + TYPE, type);
		LxLog.e("Tealium monitor", "first param event_type second param " + type);

		return eventData;
		}

}
