/*
 * Static logging facade whose d, e, w and i methods forward a message to android.util.Log, tagged
 * with the calling class, only when the flavor check passes, local or file saving is on, and the
 * message contains the keyword of a category enabled in the log preferences. With file saving on,
 * each call also requests a logcat dump, throttled to one posted request per two seconds, which
 * saveLogcatToFile appends, filtered by the same category check, to a file under external storage.
 * Every level method returns 0.
 */
package org.fendarel.libertex.common;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.fendarel.libertex.utils.analytics.TokenName;

public final class LxLog {
    private final static int STACK_TRACE_LEVEL = 2;
    private final static int DEFAULT_RESULT = 0;

    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so
     * saveLogcatToFile runs on that thread.
     */
    private static Handler handler = new Handler();

    private static Runnable runSaveFile = new Runnable() {
        @Override
        public void run() {
            saveLogcatToFile();
        }
    };

    /**
     * The tag is joined to the message with no separator, e.g. tag "Net: " and msg "done" give
     * "Net: done", so a keyword in the tag also passes the category filter; the Log tag is the
     * caller's class name, not this tag.
     */
    public static int d(String tag, String msg) {
        if (!"prod".contains(TokenName.FLAVOR_PROD.getName())) {
            msg = tag + msg;
            // Writing to Log when only file saving is on is what puts the line into logcat, where
            // saveLogcatToFile later reads it.
            if (PrefUtils.getLogPref().getSaveLogsLocal().get() || PrefUtils.getLogPref().getSaveLogsFile().get())
                if (isWholeEnabled(msg))
                    Log.d(getCallerClassName(), msg);
            // The save request does not depend on the category filter, so even filtered-out calls
            // can trigger a dump.
            if (PrefUtils.getLogPref().getSaveLogsFile().get()) {
                startTaskToSave();
            }
        }
        return DEFAULT_RESULT;
    }

    /**
     * Like d(tag, msg) with no prefix, so only the message text is checked against the category
     * keywords.
     */
    public static int d(String msg) {
        if (!"prod".contains(TokenName.FLAVOR_PROD.getName())) {
            if (PrefUtils.getLogPref().getSaveLogsLocal().get() || PrefUtils.getLogPref().getSaveLogsFile().get())
                if (isWholeEnabled(msg))
                    Log.d(getCallerClassName(), msg);
            if (PrefUtils.getLogPref().getSaveLogsFile().get()) {
                startTaskToSave();
            }
        }
        return DEFAULT_RESULT;
    }

    /**
     * Error-level counterpart of d(tag, msg).
     */
    public static int e(String tag, String msg) {
        if (!"prod".contains(TokenName.FLAVOR_PROD.getName())) {
            msg = tag + msg;
            if (PrefUtils.getLogPref().getSaveLogsLocal().get() || PrefUtils.getLogPref().getSaveLogsFile().get())
                if (isWholeEnabled(msg))
                    Log.e(getCallerClassName(), msg);

            if (PrefUtils.getLogPref().getSaveLogsFile().get()) {
                startTaskToSave();
            }
        }
        return DEFAULT_RESULT;
    }

    public static int e(String msg) {
        if (!"prod".contains(TokenName.FLAVOR_PROD.getName())) {
            if (PrefUtils.getLogPref().getSaveLogsLocal().get() || PrefUtils.getLogPref().getSaveLogsFile().get())
                if (isWholeEnabled(msg))
                    Log.e(getCallerClassName(), msg);
            if (PrefUtils.getLogPref().getSaveLogsFile().get()) {
                startTaskToSave();
            }
        }
        return DEFAULT_RESULT;
    }

    /**
     * Warning-level counterpart of d(tag, msg).
     */
    public static int w(String tag, String msg) {
        if (!"prod".contains(TokenName.FLAVOR_PROD.getName())) {
            msg = tag + msg;
            if (PrefUtils.getLogPref().getSaveLogsLocal().get() || PrefUtils.getLogPref().getSaveLogsFile().get())
                if (isWholeEnabled(msg))
                    Log.w(getCallerClassName(), msg);
            if (PrefUtils.getLogPref().getSaveLogsFile().get()) {
                startTaskToSave();
            }
        }
        return DEFAULT_RESULT;
    }

    public static int w(String msg) {
        if (!"prod".contains(TokenName.FLAVOR_PROD.getName())) {
            if (PrefUtils.getLogPref().getSaveLogsLocal().get() || PrefUtils.getLogPref().getSaveLogsFile().get())
                if (isWholeEnabled(msg))
                    Log.w(getCallerClassName(), msg);
            if (PrefUtils.getLogPref().getSaveLogsFile().get()) {
                startTaskToSave();
            }
        }
        return DEFAULT_RESULT;
    }

    /**
     * Info-level counterpart of d(tag, msg).
     */
    public static int i(String tag, String msg) {
        if (!"prod".contains(TokenName.FLAVOR_PROD.getName())) {
            msg = tag + msg;
            if (PrefUtils.getLogPref().getSaveLogsLocal().get() || PrefUtils.getLogPref().getSaveLogsFile().get())
                if (isWholeEnabled(msg))
                    Log.i(getCallerClassName(), msg);
            if (PrefUtils.getLogPref().getSaveLogsFile().get()) {
                startTaskToSave();
            }
        }
        return DEFAULT_RESULT;
    }

    public static int i(String msg) {
        if (!"prod".contains(TokenName.FLAVOR_PROD.getName())) {
            if (PrefUtils.getLogPref().getSaveLogsLocal().get() || PrefUtils.getLogPref().getSaveLogsFile().get())
                if (isWholeEnabled(msg))
                    Log.i(getCallerClassName(), msg);
            if (PrefUtils.getLogPref().getSaveLogsFile().get()) {
                startTaskToSave();
            }
        }
        return DEFAULT_RESULT;
    }

    /**
     * Appends "_" and id only when id is non-empty, e.g. ("12", "7") gives "12_7" and ("12", null)
     * gives "12".
     */
    private static String getFilePath(String number, String id) {
        if (!TextUtils.isEmpty(id)) {
            number += "_" + id;
        }
        return number;
    }

    /**
     * Time of the last posted save; starting at 0 lets the first call through.
     */
    private static long startTime = 0;
    private static final long DELAY = 2000L;
    private static void startTaskToSave() {
        // Calls within 2000 ms of the last post are dropped, e.g. calls at t, t+1500 and t+2500
        // post only at t and t+2500.
        if (System.currentTimeMillis() - startTime > DELAY) {
            // Removing a queued run first keeps at most one pending save on the handler.
            handler.removeCallbacks(runSaveFile);
            handler.post(runSaveFile);
            startTime = System.currentTimeMillis();
        }
    }

    private static void saveLogcatToFile() {
        File outputFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Libertex", "logs");

        // getSizeOfFile reports whole megabytes (1 below 1 MB), so the file is cleared only at 21
        // MB or more; clearing logcat as well keeps the next dump from writing the old lines back
        // into the new file.
        if (getSizeOfFile(outputFile) > 20) {
            try {
                Runtime.getRuntime().exec(
                        "logcat -c");
                outputFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // -d dumps the current buffer and exits, so readLine reaches null; each run appends
            // the whole filtered dump to the file.
            String[] runCommand = {"logcat", "-d"};
            Process p = Runtime.getRuntime().exec(runCommand);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));
            StringBuilder result = new StringBuilder();

            String log = in.readLine();
            while (log != null) {
                if (isWholeEnabled(log)) {
                    result.append(log).append("\n");
                }
                log = in.readLine();
            }
            // Opened in append mode, so the file grows across runs until the size check above
            // deletes it.
            FileOutputStream strem = new FileOutputStream(outputFile, true);
            strem.write(result.toString().getBytes());
            strem.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean isWholeEnabled(String msg) {
        // True when any single category accepts the message; each check needs its preference on
        // and its keyword in the lowercased message, which only lower-case keywords can match.
        return isAnalyticsEnabled(msg)
                || isDonkyEnabled(msg)
                || isAppDynamicEnabled(msg)
                || isAdjustEnabled(msg)
                || isTealiumEnabled(msg)
                || isTrackerEnabled(msg)
                || isNewRelicEnabled(msg)
                || isAdobeEnabled(msg)
                || isHistoryQuotesEnabled(msg)
                || isCurrentQuotesEnabled(msg)
                || isFxBankEnabled(msg)
                || isOtherRetrofit(msg)
                || isLxMathematicaEnabled(msg)
                || isSecondDayEnabled(msg)
                || isTimeLoadingEnabled(msg);
    }

    private static String getCallerClassName() {
        // Index 0 is this method and 1 the d/e/w/i method, so 2 is their caller; calling through
        // any extra wrapper would shift the result to the wrapper's class.
        StackTraceElement[] stElements = new Throwable().getStackTrace();
        return stElements[STACK_TRACE_LEVEL].getClassName();
    }

    private static long getSizeOfFile(File file) {
        // Bytes to kilobytes, then to megabytes if at least 1024 KB, else 1: 25 MB (26214400
        // bytes) gives 25600 KB and returns 25; 500 KB returns 1.
        long Filesize = getFolderSize(file) / 1024;
        return ((Filesize >= 1024) ? (Filesize / 1024) : 1);
    }

    private static long getFolderSize(File f) {
        long size = 0;
        // Sums file lengths recursively when the path is a directory; a missing path gives 0 since
        // File.length() returns 0 for it.
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                size += getFolderSize(file);
            }
        } else {
            size = f.length();
        }
        return size;
    }

    private static boolean isAnalyticsEnabled(String msg) {
        return (PrefUtils.getLogPref().getShowLogsAllAnalytics().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.analytics)));
    }

    private static boolean isAppDynamicEnabled(String msg) {
        return (PrefUtils.getLogPref().getSaveLogsAppDynamic().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.appdynamoc)));
    }

    private static boolean isSecondDayEnabled(String msg) {
        return (PrefUtils.getLogPref().getIsSecondDay().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.secondDay)));
    }

    private static boolean isTimeLoadingEnabled(String msg) {
        return (PrefUtils.getLogPref().getIsTimeLoadingEnabled().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.loading_time)));
    }

    private static boolean isDonkyEnabled(String msg) {
        return (PrefUtils.getLogPref().getShowLogsDonky().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.donky)));
    }

    private static boolean isTealiumEnabled(String msg) {
        return (PrefUtils.getLogPref().getShowLogsTealium().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.tealium)));
    }

    private static boolean isNewRelicEnabled(String msg) {
        return (PrefUtils.getLogPref().getIsNewRelicEnabled().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.newrelic)));
    }

    private static boolean isAdjustEnabled(String msg) {
        return (PrefUtils.getLogPref().getShowLogsAdjust().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.adjust)));
    }

    private static boolean isTrackerEnabled(String msg) {
        return (PrefUtils.getLogPref().getShowLogsTracker().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.tracker)));
    }

    private static boolean isAdobeEnabled(String msg) {
        // Matches either catalyst by its toString() or the adobe keyword from getValue.
        return (PrefUtils.getLogPref().getShowLogsSC().get() &&
                (msg.toLowerCase().contains(LogType.catalyst.toString()) ||
                msg.toLowerCase().contains(LogType.getValue(LogType.adobe))));
    }

    private static boolean isHistoryQuotesEnabled(String msg) {
        // Uses historyquotes.toString() rather than LogType.getValue as the other checks do.
        return (PrefUtils.getLogPref().getShowLogsHistoryQuotes().get() &&
                msg.toLowerCase().contains(LogType.historyquotes.toString()));
    }

    private static boolean isCurrentQuotesEnabled(String msg) {
        return (PrefUtils.getLogPref().getShowLogsCurrentQuotes().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.currentquotes)));
    }

    private static boolean isFxBankEnabled(String msg) {
        return (PrefUtils.getLogPref().getShowLogsFxBank().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.fxbank)));
    }

    private static boolean isOtherRetrofit(String msg) {
        return (PrefUtils.getLogPref().getShowLogsOther().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.retrofit)));
    }

    private static boolean isLxMathematicaEnabled(String msg) {
        return (PrefUtils.getLogPref().getShowLogsLaMathematica().get() &&
                msg.toLowerCase().contains(LogType.getValue(LogType.lxmathematic)));
    }
}
