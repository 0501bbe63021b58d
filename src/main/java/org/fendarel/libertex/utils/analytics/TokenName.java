/*
 * Holds fixed strings returned by getName: a properties file name, two prefixes ending in a dot,
 * the words debug and release, and key names. How they are combined is left to callers.
 */
package org.fendarel.libertex.utils.analytics;

public enum TokenName {

    ANALYTICS_FILE("analytics.properties"),
    RELEASE_PREFICS("RELEASE."),
    DEBUG_PREFICS("DEBUG."),
    FLAVOR_DEBUG("debug"),
    FLAVOR_PROD("release"),

    DONKY_TOKEN_NAME ("donky.application_token"),
    APPDYNAMICS_TOKEN_NAME ("appdynamics.application_token"),
    ACCOUNT_TEALIUM("ACCOUNT.TEALIUM"),
    PROFILE_TEALIUM("PROFILE.TEALIUM"),
    ENV_TEALIUM("ENV.TEALIUM"),
    APP_TOKEN_ADJUST("APP_TOKEN.ADJUST"),
    ENVIRONMENT_ADJUST("ENVIRONMENT.ADJUST"),
    APP_TOKEN_TRACKER("APP_TOKEN.TRACKER"),
    SENDER_ID("SENDER_ID"),
    INFOCODE("INFOCODE"),
    NEWRELIC_TOKEN("NEWRELIC");

    private final String mEvent;

    TokenName(String evName) {
        mEvent = evName;
    }

    public String getName() {
        return mEvent;
    }
}
