/*
 * Typed access to the settings declared in LogsSetting. Each getter returns a field bound to the
 * default SharedPreferences, under a key equal to the method name and with that setting's default.
 * edit() returns an editor whose same-named methods write those keys. Reads go through these
 * fields, while writes are chained on the editor and saved when it is applied.
 */
package org.fendarel.libertex.utils.logs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class LogsSetting_ extends SharedPreferencesHelper {

  public LogsSetting_(Context context) {
    // Opens the package's default preferences file, so these keys share a namespace with anything
    // else stored there.
    super(PreferenceManager.getDefaultSharedPreferences(context));
  }

  public LogsSettingEditor_ edit() {
    // Returns a new editor on each call, all over the same SharedPreferences.
    return new LogsSettingEditor_(getSharedPreferences());
  }

  public BooleanPrefField getSaveLogsFile() {
    // The key must match the editor's key below and the LogsSetting method name. If it differed,
    // values written through the editor would never be read here and false would be returned.
    return booleanField("getSaveLogsFile", false);
  }

  public BooleanPrefField getSaveLogsLocal() {
    // Reads as true until an editor stores false under this key.
    return booleanField("getSaveLogsLocal", true);
  }

  public BooleanPrefField getSaveLogsAppDynamic() {
    return booleanField("getSaveLogsAppDynamic", true);
  }

  public BooleanPrefField getShowLogsAdjust() {
    return booleanField("getShowLogsAdjust", true);
  }

  public BooleanPrefField getShowLogsTealium() {
    return booleanField("getShowLogsTealium", true);
  }

  public BooleanPrefField getShowLogsTracker() {
    return booleanField("getShowLogsTracker", true);
  }

  public BooleanPrefField getShowLogsDonky() {
    return booleanField("getShowLogsDonky", true);
  }

  public BooleanPrefField getShowLogsSC() {
    return booleanField("getShowLogsSC", true);
  }

  public BooleanPrefField getShowLogsCurrentQuotes() {
    return booleanField("getShowLogsCurrentQuotes", true);
  }

  public BooleanPrefField getShowLogsHistoryQuotes() {
    return booleanField("getShowLogsHistoryQuotes", true);
  }

  public BooleanPrefField getShowLogsFxBank() {
    return booleanField("getShowLogsFxBank", true);
  }

  public BooleanPrefField getShowLogsOther() {
    return booleanField("getShowLogsOther", true);
  }

  public BooleanPrefField getShowLogsAllAnalytics() {
    return booleanField("getShowLogsAllAnalytics", true);
  }

  public BooleanPrefField getShowLogsLaMathematica() {
    return booleanField("getShowLogsLaMathematica", true);
  }

  public BooleanPrefField getIsSecondDay() {
    return booleanField("getIsSecondDay", true);
  }

  public BooleanPrefField getIsNewRelicEnabled() {
    return booleanField("getIsNewRelicEnabled", true);
  }

  public BooleanPrefField getIsTimeLoadingEnabled() {
    return booleanField("getIsTimeLoadingEnabled", true);
  }

  /**
   * Editor field methods return this editor type, so writes chain, as in
   * edit().getSaveLogsFile().put(true).apply().
   */
  public static final class LogsSettingEditor_ extends EditorHelper<LogsSettingEditor_> {

    /**
     * Package-private, so editors are obtained only through edit().
     */
    LogsSettingEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getSaveLogsFile() {
      // No default here: the editor only writes, so the key alone is needed.
      return booleanField("getSaveLogsFile");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getSaveLogsLocal() {
      return booleanField("getSaveLogsLocal");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getSaveLogsAppDynamic() {
      return booleanField("getSaveLogsAppDynamic");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsAdjust() {
      return booleanField("getShowLogsAdjust");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsTealium() {
      return booleanField("getShowLogsTealium");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsTracker() {
      return booleanField("getShowLogsTracker");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsDonky() {
      return booleanField("getShowLogsDonky");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsSC() {
      return booleanField("getShowLogsSC");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsCurrentQuotes() {
      return booleanField("getShowLogsCurrentQuotes");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsHistoryQuotes() {
      return booleanField("getShowLogsHistoryQuotes");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsFxBank() {
      return booleanField("getShowLogsFxBank");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsOther() {
      return booleanField("getShowLogsOther");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsAllAnalytics() {
      return booleanField("getShowLogsAllAnalytics");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getShowLogsLaMathematica() {
      return booleanField("getShowLogsLaMathematica");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getIsSecondDay() {
      return booleanField("getIsSecondDay");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getIsNewRelicEnabled() {
      return booleanField("getIsNewRelicEnabled");
    }

    public BooleanPrefEditorField<LogsSettingEditor_> getIsTimeLoadingEnabled() {
      // Adding a setting needs a LogsSetting method, a reader above and a writer here, all using
      // the same key string.
      return booleanField("getIsTimeLoadingEnabled");
    }
  }
}
