// Stand-in for the Tealium tracking library (com.tealium.library), which no registry serves:
// it builds the data maps and takes the configuration, and nothing is tracked or sent.
package com.tealium.library;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class Tealium {

    private Tealium() {
    }

    public static void initialize(Config config) {
    }

    /**
     * A mutable map of the given key/value pairs: map("a", "1", "b", "2") holds a=1 and b=2.
     */
    public static Map<String, String> map(String... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("map needs key/value pairs");
        }
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * Nothing is sent: the stand-in tracks nothing.
     */
    public static void track(Object control, Map<String, String> data, String eventType) {
    }

    public enum LogLevel {
        DEBUG
    }

    public static final class Config {

        private Config() {
        }

        public static Config create(Application application, String account, String profile, String environment) {
            return new Config();
        }

        public Config setLibraryLogLevel(LogLevel libraryLogLevel) {
            return this;
        }

        public Config setCrashTrackingEnabled(boolean crashTrackingEnabled) {
            return this;
        }
    }
}
