/*
 * Declares persisted app settings, one key per method, stored in the application's default shared
 * preferences. Each annotation gives the value returned while the key is unset. LxPreferences_
 * exposes the same keys and defaults as typed readers and editor fields.
 */
package org.fendarel.libertex.common;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
public interface LxPreferences {

    @DefaultBoolean(true)
    boolean showPositionDemo();

    @DefaultBoolean(true)
    boolean showOrderDemo();

    @DefaultBoolean(true)
    boolean showManagerDemo();

    @DefaultBoolean(true)
    boolean showMarketsDemo();

    @DefaultBoolean(true)
    boolean showLimitsAsPercent();

    /**
     * Defaults to false, the opposite of showLimitsAsPercent, so limits start out shown as
     * percentages.
     */
    @DefaultBoolean(false)
    boolean showLimitsAsPrice();

    @DefaultBoolean(true)
    boolean showLimitsAsPercentInInvestNow();

    @DefaultBoolean(true)
    boolean showLimitsAsPercentInInvestCondition();

    @DefaultBoolean(true)
    boolean showOfflineIntro();

    @DefaultBoolean(true)
    boolean showPreview();

    @DefaultInt(0)
    int rendererType();

    @DefaultString("")
    String setServerTime();

    @DefaultInt(-1)
    int selectedManagerInterval();

    @DefaultInt(-1)
    int selectedTradingInterval();

    /**
     * Has no default annotation; LxPreferences_ reads it with an empty-string fallback.
     */
    String locale();

    @DefaultInt(0)
    int detailsTab();

    @DefaultInt(-1)
    int positionSelectedItem();

    @DefaultInt(-1)
    int positionSelectedId();

    @DefaultString("")
    String currentFragment();

    @DefaultString("Temp")
    String accountType();

    @DefaultString("")
    String accountPerson();

    @DefaultString("")
    String setAndroidId();

    @DefaultInt(-1)
    int getMinAmountInv();

    @DefaultString("")
    String getInstallDate();

    @DefaultBoolean(true)
    boolean stillWaitToSend();
}
