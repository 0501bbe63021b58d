/*
 * Backs the FeatureSetting flags with the application's default SharedPreferences through
 * AndroidAnnotations helper classes. Each getter returns a field bound to a preference key spelled
 * like the method name. The two registration flags default to false and the other eight default to
 * true. Writes go through edit(), and their changes are stored only once that editor is applied.
 */
package org.fendarel.libertex.domain.model.terminal.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class FeatureSetting_
    extends SharedPreferencesHelper
{


    /**
     * Uses the context's default preferences, so these keys share that store with any other code
     * that reads it.
     */
    public FeatureSetting_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Each call makes a new editor over the same preferences.
     */
    public FeatureSettingEditor_ edit() {
        return new FeatureSettingEditor_(getSharedPreferences());
    }

    /**
     * This key must match the one in the editor's isRegReal, or reads and writes would touch
     * different entries.
     */
    public BooleanPrefField isRegReal() {
        return booleanField("isRegReal", false);
    }

    public BooleanPrefField isRegDemo() {
        return booleanField("isRegDemo", false);
    }

    /**
     * Reads true until an editor stores false under isTealium.
     */
    public BooleanPrefField isTealium() {
        return booleanField("isTealium", true);
    }

    public BooleanPrefField isAdjust() {
        return booleanField("isAdjust", true);
    }

    public BooleanPrefField isInstallTreake() {
        return booleanField("isInstallTreake", true);
    }

    public BooleanPrefField isDonky() {
        return booleanField("isDonky", true);
    }

    public BooleanPrefField isGoogleAnalytics() {
        return booleanField("isGoogleAnalytics", true);
    }

    public BooleanPrefField isAdobe() {
        return booleanField("isAdobe", true);
    }

    public BooleanPrefField isWelcomeBonus() {
        return booleanField("isWelcomeBonus", true);
    }

    public BooleanPrefField isEngagementBonus() {
        return booleanField("isEngagementBonus", true);
    }

    /**
     * Each editor method returns a typed field that sets a value and hands back this editor, so
     * several flags can be chained before one apply.
     */
    public static final class FeatureSettingEditor_
        extends EditorHelper<FeatureSettingEditor_>
    {


        /**
         * Package-private, so callers obtain editors only through edit().
         */
        FeatureSettingEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isRegReal() {
            return booleanField("isRegReal");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isRegDemo() {
            return booleanField("isRegDemo");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isTealium() {
            return booleanField("isTealium");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isAdjust() {
            return booleanField("isAdjust");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isInstallTreake() {
            return booleanField("isInstallTreake");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isDonky() {
            return booleanField("isDonky");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isGoogleAnalytics() {
            return booleanField("isGoogleAnalytics");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isAdobe() {
            return booleanField("isAdobe");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isWelcomeBonus() {
            return booleanField("isWelcomeBonus");
        }

        public BooleanPrefEditorField<FeatureSettingEditor_> isEngagementBonus() {
            return booleanField("isEngagementBonus");
        }

    }

}
