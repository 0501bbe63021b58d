/*
 * Plain list of constants with no fields or behaviour of its own.
 */
package org.fendarel.libertex.utils.analytics;

public enum AnalyticsEnum {
    Tealium,
    Adjust,
    InstallTraker,
    Donky,
    GoogleAnalytics,
    Adobe,
    Sandbox,
    Production
}
