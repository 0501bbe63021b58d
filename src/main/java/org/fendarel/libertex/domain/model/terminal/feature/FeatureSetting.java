package org.fendarel.libertex.domain.model.terminal.feature;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * Stored in the app's default shared preferences, one boolean per feature, keyed by method name.
 * MoneyManager has no flag here.
 */
@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
public interface FeatureSetting {

    /**
     * Registration flags default to off, and analytics and bonus flags to on, until a value is
     * written.
     */
    @DefaultBoolean(false) boolean isRegReal(); // Регистрация real
    @DefaultBoolean(false) boolean isRegDemo();// Регистрация demo
    @DefaultBoolean(true) boolean isTealium(); // Аналитика Tealium
    @DefaultBoolean(true) boolean isAdjust();// Аналитика Adjust
    @DefaultBoolean(true) boolean isInstallTreake(); // Аналитика InstallTreaker
    @DefaultBoolean(true) boolean isDonky(); // Аналитика Donky
    @DefaultBoolean(true) boolean isGoogleAnalytics(); // Аналитика GoogleAnalytics
    @DefaultBoolean(true) boolean isAdobe(); // Аналитика Adobe
    @DefaultBoolean(true) boolean isWelcomeBonus(); //  бонусы welcome
    @DefaultBoolean(true) boolean isEngagementBonus(); //  бонусы engagement
}
