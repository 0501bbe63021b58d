// Stand-in for the Adjust SDK (com.adjust.sdk), which no registry serves: it is configured and
// reports itself enabled once created, and no event is sent.
package com.adjust.sdk;

public final class Adjust {

    private static AdjustConfig config;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /**
     * True once onCreate has been given a configuration.
     */
    public static boolean isEnabled() {
        return config != null;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    /**
     * Nothing is sent: the stand-in tracks nothing.
     */
    public static void trackEvent(AdjustEvent event) {
    }
}
