package org.fendarel.libertex.domain.model.terminal.feature;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads and writes these as the string codes "1" to "11". Reordering constants does not
 * change parsing, but changing a code does.
 */
public enum FeatureEnum {

    @SerializedName("1")
    RegReal, // Регистрация real
    @SerializedName("2")
    RegDemo, // Регистрация demo
    @SerializedName("3")
    Tealium, // Аналитика Tealium
    @SerializedName("4")
    Adjust, // Аналитика Adjust
    @SerializedName("5")
    InstallTreaker, // Аналитика InstallTreaker
    @SerializedName("6")
    Donky, // Аналитика Donky
    @SerializedName("7")
    GoogleAnalytics, // Аналитика GoogleAnalytics
    @SerializedName("8")
    Adobe, // Аналитика Adobe
    @SerializedName("9")
    WelcomeBonus, //  бонусы welcome
    @SerializedName("10")
    EngagementBonus, //  бонусы engagement
    @SerializedName("11")
    MoneyManager; //  Money Manager
}
