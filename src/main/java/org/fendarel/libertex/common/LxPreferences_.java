/*
 * Gives typed access to a Context's default SharedPreferences, keyed by the method names declared
 * in LxPreferences and using the same defaults. Each reader returns a field bound to one key and
 * its fallback value. edit() creates an LxPreferencesEditor_ whose same-named methods return
 * editor fields that chain back to the editor, so several values can be set and applied together.
 * Every key string is repeated in both the reader and the editor. A key changed in only one of the
 * two would make reads and writes use different entries.
 */
package org.fendarel.libertex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class LxPreferences_ extends SharedPreferencesHelper {

    /**
     * Uses the app-wide default preferences file, so these keys share storage with any other code
     * that uses PreferenceManager defaults.
     */
    public LxPreferences_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Each call creates a new editor over the same preferences. Changes made through it persist
     * only once that editor is applied.
     */
    public LxPreferencesEditor_ edit() {
        return new LxPreferencesEditor_(getSharedPreferences());
    }

    public BooleanPrefField showPositionDemo() {
        return booleanField("showPositionDemo", true);
    }

    public BooleanPrefField showOrderDemo() {
        return booleanField("showOrderDemo", true);
    }

    public BooleanPrefField showManagerDemo() {
        return booleanField("showManagerDemo", true);
    }

    public BooleanPrefField showMarketsDemo() {
        return booleanField("showMarketsDemo", true);
    }

    public BooleanPrefField showLimitsAsPercent() {
        return booleanField("showLimitsAsPercent", true);
    }

    /**
     * Defaults to false, unlike every other boolean here.
     */
    public BooleanPrefField showLimitsAsPrice() { return booleanField("showLimitsAsPrice", false); }

    public BooleanPrefField showLimitsAsPercentInInvestNow() {
        return booleanField("showLimitsAsPercentInInvestNow", true);
    }

    public BooleanPrefField showLimitsAsPercentInInvestCondition() {
        return booleanField("showLimitsAsPercentInInvestCondition", true);
    }

    public BooleanPrefField showOfflineIntro() {
        return booleanField("showOfflineIntro", true);
    }

    public BooleanPrefField showPreview() {
        return booleanField("showPreview", true);
    }

    public IntPrefField rendererType() {
        return intField("rendererType", 0);
    }

    /**
     * The stored key is the literal method name, set prefix included. Renaming the method without
     * keeping this string would lose previously saved values.
     */
    public StringPrefField setServerTime() {
        return stringField("setServerTime", "");
    }

    public IntPrefField selectedManagerInterval() {
        return intField("selectedManagerInterval", -1);
    }

    public IntPrefField selectedTradingInterval() {
        return intField("selectedTradingInterval", -1);
    }

    public StringPrefField locale() {
        // The empty default comes from here, because the interface gives locale no default
        // annotation.
        return stringField("locale", "");
    }

    public IntPrefField detailsTab() {
        return intField("detailsTab", 0);
    }

    public IntPrefField positionSelectedItem() {
        return intField("positionSelectedItem", -1);
    }

    public IntPrefField positionSelectedId() {
        return intField("positionSelectedId", -1);
    }

    public StringPrefField currentFragment() {
        return stringField("currentFragment", "");
    }

    public StringPrefField accountType() {
        // The only string key with a non-empty default.
        return stringField("accountType", "Temp");
    }

    public StringPrefField accountPerson() {
        return stringField("accountPerson", "");
    }

    public StringPrefField setAndroidId() {
        return stringField("setAndroidId", "");
    }

    public IntPrefField getMinAmountInv() {
        // Stored under the getter-style name as a plain key. -1 is returned until a value is
        // written.
        return intField("getMinAmountInv", -1);
    }

    public StringPrefField getInstallDate() {
        return stringField("getInstallDate", "");
    }

    public BooleanPrefField stillWaitToSend() {
        return booleanField("stillWaitToSend", true);
    }

    /**
     * Editor fields only write, so they carry no defaults. Each is typed with this editor, so
     * calls can chain from one field to the next before the edit is applied.
     */
    public static final class LxPreferencesEditor_ extends EditorHelper<LxPreferencesEditor_> {

        /**
         * Package-private, so code outside this package gets an editor only through edit().
         */
        LxPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showPositionDemo() {
            return booleanField("showPositionDemo");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showOrderDemo() {
            return booleanField("showOrderDemo");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showManagerDemo() {
            return booleanField("showManagerDemo");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showMarketsDemo() {
            return booleanField("showMarketsDemo");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showLimitsAsPercent() {
            return booleanField("showLimitsAsPercent");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showLimitsAsPrice() {
            return booleanField("showLimitsAsPrice");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showLimitsAsPercentInInvestNow() {
            return booleanField("showLimitsAsPercentInInvestNow");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showLimitsAsPercentInInvestCondition() {
            return booleanField("showLimitsAsPercentInInvestCondition");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showOfflineIntro() {
            return booleanField("showOfflineIntro");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> showPreview() {
            return booleanField("showPreview");
        }

        public IntPrefEditorField<LxPreferencesEditor_> rendererType() {
            return intField("rendererType");
        }

        public StringPrefEditorField<LxPreferencesEditor_> setServerTime() {
            // Uses the same literal key as the reader, set prefix included, so the two stay in
            // step.
            return stringField("setServerTime");
        }

        public IntPrefEditorField<LxPreferencesEditor_> selectedManagerInterval() {
            return intField("selectedManagerInterval");
        }

        public IntPrefEditorField<LxPreferencesEditor_> selectedTradingInterval() {
            return intField("selectedTradingInterval");
        }

        public StringPrefEditorField<LxPreferencesEditor_> locale() {
            // Writing here fills the key that the reader otherwise reports as an empty string.
            return stringField("locale");
        }

        public IntPrefEditorField<LxPreferencesEditor_> detailsTab() {
            return intField("detailsTab");
        }

        public IntPrefEditorField<LxPreferencesEditor_> positionSelectedItem() {
            return intField("positionSelectedItem");
        }

        public IntPrefEditorField<LxPreferencesEditor_> positionSelectedId() {
            return intField("positionSelectedId");
        }

        public StringPrefEditorField<LxPreferencesEditor_> currentFragment() {
            return stringField("currentFragment");
        }

        public StringPrefEditorField<LxPreferencesEditor_> accountType() {
            return stringField("accountType");
        }

        public StringPrefEditorField<LxPreferencesEditor_> accountPerson() {
            return stringField("accountPerson");
        }

        public StringPrefEditorField<LxPreferencesEditor_> setAndroidId() {
            return stringField("setAndroidId");
        }

        public IntPrefEditorField<LxPreferencesEditor_> getMinAmountInv() {
            // Must use the same key string as the reader getMinAmountInv(); otherwise the written
            // value would never be read back.
            return intField("getMinAmountInv");
        }

        public StringPrefEditorField<LxPreferencesEditor_> getInstallDate() {
            return stringField("getInstallDate");
        }

        public BooleanPrefEditorField<LxPreferencesEditor_> stillWaitToSend() {
            // Uses the same key as the reader stillWaitToSend(), which reports true until a value
            // is written.
            return booleanField("stillWaitToSend");
        }

    }
}
