/*
 * Backs the AuthDataSetting declarations with a SharedPreferences file named AuthDataSetting,
 * opened in mode 4. Reader methods return typed fields that carry a key and its default. edit
 * returns a chainable editor over the same file, and its changes are saved when the editor is
 * applied.
 */
package org.fendarel.libertex.common.network.bansetting;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AuthDataSetting_
    extends SharedPreferencesHelper
{


    /**
     * The file name fixes where values live; renaming it would leave switches stored earlier
     * unread.
     */
    public AuthDataSetting_(Context context) {
        super(context.getSharedPreferences("AuthDataSetting", 4));
    }

    /**
     * Each call makes a new editor over the same preferences, and nothing is written until that
     * editor is applied.
     */
    public AuthDataSettingEditor_ edit() {
        return new AuthDataSettingEditor_(getSharedPreferences());
    }

    /**
     * Key strings equal the interface method names and defaults repeat its annotations, so
     * changing one side alone makes reads and writes disagree. For example, an unset
     * enableLimitRate reads true here.
     */
    public BooleanPrefField accessManagerInvestInstrument() {
        return booleanField("accessManagerInvestInstrument", false);
    }

    public BooleanPrefField enableLimitRate() {
        return booleanField("enableLimitRate", true);
    }

    public BooleanPrefField enableTimeOrder() {
        return booleanField("enableTimeOrder", true);
    }

    public BooleanPrefField payCreditcard() {
        return booleanField("payCreditcard", true);
    }

    public BooleanPrefField payQiwi() {
        return booleanField("payQiwi", true);
    }

    public BooleanPrefField welcomeBonus() {
        return booleanField("welcomeBonus", false);
    }

    public BooleanPrefField engagementBonus() {
        return booleanField("engagementBonus", false);
    }

    public StringPrefField banSettings() {
        return stringField("banSettings", "");
    }


    /**
     * Each editor field returns this editor type, so several puts can chain before one apply, e.g.
     * edit().payQiwi().put(false).welcomeBonus().put(true).apply().
     */
    public static final class AuthDataSettingEditor_
        extends EditorHelper<AuthDataSettingEditor_>
    {


        /**
         * Package-private, so code outside this package reaches an editor only through edit().
         */
        AuthDataSettingEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor fields take only the key, because defaults matter only when reading.
         */
        public BooleanPrefEditorField<AuthDataSettingEditor_> accessManagerInvestInstrument() {
            return booleanField("accessManagerInvestInstrument");
        }

        public BooleanPrefEditorField<AuthDataSettingEditor_> enableLimitRate() {
            return booleanField("enableLimitRate");
        }

        public BooleanPrefEditorField<AuthDataSettingEditor_> enableTimeOrder() {
            return booleanField("enableTimeOrder");
        }

        public BooleanPrefEditorField<AuthDataSettingEditor_> payCreditcard() {
            return booleanField("payCreditcard");
        }

        public BooleanPrefEditorField<AuthDataSettingEditor_> payQiwi() {
            return booleanField("payQiwi");
        }

        public BooleanPrefEditorField<AuthDataSettingEditor_> welcomeBonus() {
            return booleanField("welcomeBonus");
        }

        public BooleanPrefEditorField<AuthDataSettingEditor_> engagementBonus() {
            return booleanField("engagementBonus");
        }

        public StringPrefEditorField<AuthDataSettingEditor_> banSettings() {
            return stringField("banSettings");
        }

    }

}
