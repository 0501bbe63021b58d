/*
 * Declares account feature switches and a ban-settings string kept in SharedPreferences through
 * AndroidAnnotations. Payment, time order and limit rate switches default to enabled, while
 * investment manager access and both bonuses default to disabled and banSettings defaults to
 * empty.
 */
package org.fendarel.libertex.common.network.bansetting;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE, mode = 4)
public interface AuthDataSetting {

    @DefaultBoolean (true)
    boolean payCreditcard();

    @DefaultBoolean (true)
    boolean payQiwi();

    @DefaultBoolean (false)
    boolean accessManagerInvestInstrument();

    @DefaultBoolean (true)
    boolean enableTimeOrder();

    @DefaultBoolean (true)
    boolean enableLimitRate();

    @DefaultBoolean (false)
    boolean welcomeBonus();

    @DefaultBoolean (false)
    boolean engagementBonus();

    @DefaultString("")
    String banSettings();


}
