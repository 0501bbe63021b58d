/*
 * Declares boolean settings for the AndroidAnnotations @SharedPref processor, whose generated
 * counterpart is LogsSetting_. Each method names one stored key, and @DefaultBoolean gives the
 * value read back while that key is unset. Only getSaveLogsFile defaults to false; every other
 * setting defaults to true.
 */
package org.fendarel.libertex.utils.logs;

import android.content.Context;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.APPLICATION_DEFAULT, mode = Context.MODE_MULTI_PROCESS)
public interface LogsSetting {

    /**
     * The method name itself becomes the preference key, as LogsSetting_ shows with the key
     * "getSaveLogsFile".
     */
    @DefaultBoolean(false)
    boolean getSaveLogsFile();

    @DefaultBoolean(true)
    boolean getSaveLogsLocal();

    @DefaultBoolean(true)
    boolean getSaveLogsAppDynamic();

    @DefaultBoolean(true)
    boolean getShowLogsAdjust();

    @DefaultBoolean(true)
    boolean getShowLogsTealium();

    @DefaultBoolean(true)
    boolean getShowLogsTracker();

    @DefaultBoolean(true)
    boolean getShowLogsDonky();

    @DefaultBoolean(true)
    boolean getShowLogsSC();

    @DefaultBoolean(true)
    boolean getShowLogsCurrentQuotes();

    @DefaultBoolean(true)
    boolean getShowLogsHistoryQuotes();

    @DefaultBoolean(true)
    boolean getShowLogsFxBank();

    @DefaultBoolean(true)
    boolean getShowLogsOther();

    @DefaultBoolean(true)
    boolean getShowLogsAllAnalytics();

    @DefaultBoolean(true)
    boolean getShowLogsLaMathematica();

    @DefaultBoolean(true)
    boolean getIsSecondDay();

    @DefaultBoolean(true)
    boolean getIsNewRelicEnabled();

    @DefaultBoolean(true)
    boolean getIsTimeLoadingEnabled();
}
