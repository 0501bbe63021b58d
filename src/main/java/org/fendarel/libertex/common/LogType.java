/*
 * Lists monitoring and logging categories, each carrying a fixed label string that the static
 * getValue returns for a given constant; a null argument throws NullPointerException.
 */
package org.fendarel.libertex.common;

import org.jetbrains.annotations.Contract;

public enum LogType {
    analytics("analytics monitor"),
    tealium("tealium monitor"),
    appdynamoc("appdynamic monitor"),
    adjust("adjust monitor"),
    tracker("tracker monitor"),
    donky("donky monitor"),
    adobe("adobe monitor"),
    catalyst("catalyst monitor"),
    retrofit("retrofit"),
    currentquotes("currentquotes"),
    historyquotes("historyquotes"),
    fxbank("fxbank"),
    lxmathematic("lxmathematica"),
    secondDay("secondday"),
    newrelic("newrelic"),
    loading_time("loadingdb");

    private String value;

    LogType(String value) {
        this.value = value;
    }

    /**
     * Marked pure: the result depends only on the argument and the call has no side effects.
     */
    @Contract(pure = true)
    public static String getValue(LogType value) {
        return value.value;
    }
}
