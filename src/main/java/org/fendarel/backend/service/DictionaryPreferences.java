/*
 * Declares the keys of the persisted dictionary settings for the AndroidAnnotations
 * shared-preference processor: each method is one key, and its annotation gives the value read
 * back while nothing is stored under it. DictionaryPreferences_ implements these keys over one
 * preferences file, and UpdateReceiver writes loadLocal, serviceConfigPair and serviceConfigPort.
 */
package org.fendarel.backend.service;

import android.content.Context;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope names the file after the interface, and multi-process mode lets other processes of
 * the app read values written here.
 */
@SharedPref(mode = Context.MODE_MULTI_PROCESS, value = SharedPref.Scope.UNIQUE)
public interface DictionaryPreferences {

    @DefaultBoolean(true)
    boolean loadLocal();

    @DefaultInt(0)
    int serviceConfigPair();

    @DefaultInt(0)
    int serviceConfigPort();

    @DefaultString("")
    String getRatingsUID();

    @DefaultString("")
    String getManagerDataUID();

    @DefaultString("")
    String getTradingDataUID();

    @DefaultString("")
    String getDescriptionUID();

    @DefaultString("")
    String getPresetsUID();

    @DefaultString("")
    String getCustomizeUID();

    @DefaultString("")
    String getMessageUID();

    @DefaultString("")
    String getUiElementsUID();

    @DefaultString("")
    String getCountriesUID();

    @DefaultString("")
    String getScheduleUID();

    @DefaultString("")
    String getPopularUID();

    @DefaultString("")
    String getFeaturedUID();

    @DefaultString("")
    String getTopCountriesUID();

    @DefaultString("")
    String getServerSettingUID();

    @DefaultString("")
    String getUpdateStrategyMap();

    @DefaultString("0,0")
    String getDBVersion();

    @DefaultLong(2)
    long infoCode();
}
