/*
 * Implements DictionaryPreferences over the SharedPreferences file DictionaryPreferences, opened
 * in multi-process mode. Each reader method returns a typed field bound to a fixed key and its
 * default, so get() yields the stored value or that default. edit() instead returns
 * DictionaryPreferencesEditor_, whose fields share one editor so several keys can be changed and
 * applied together. Both sides use the same key strings, which are the method names verbatim.
 */
package org.fendarel.backend.service;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class DictionaryPreferences_
    extends SharedPreferencesHelper
{


    /**
     * The name matches the interface because of its UNIQUE scope; changing it here would leave
     * previously stored values unread in the old file.
     */
    public DictionaryPreferences_(Context context_) {
        super(context_.getSharedPreferences("DictionaryPreferences", (Context.MODE_MULTI_PROCESS)));
    }

    /**
     * Each call creates a fresh editor over the same preferences; changes queued on it take effect
     * only once it is applied.
     */
    public DictionaryPreferencesEditor_ edit() {
        return new DictionaryPreferencesEditor_(getSharedPreferences());
    }

    /**
     * Default true: until something stores false, readers see loadLocal as set, and
     * UpdateReceiver's reset and switch actions put true back.
     */
    public BooleanPrefField loadLocal() {
        return booleanField("loadLocal", true);
    }

    /**
     * Holds the index into the root's config array chosen by UpdateReceiver.onUpdate; reads 0 when
     * never written.
     */
    public IntPrefField serviceConfigPair() {
        return intField("serviceConfigPair", 0);
    }

    /**
     * Holds the port parsed from that chosen config, written just before serviceConfigPair.
     */
    public IntPrefField serviceConfigPort() {
        return intField("serviceConfigPort", 0);
    }

    /**
     * The UID keys keep the literal method name, get prefix included, as the stored key; an unset
     * key reads as an empty string.
     */
    public StringPrefField getRatingsUID() {
        return stringField("getRatingsUID", "");
    }

    public StringPrefField getManagerDataUID() {
        return stringField("getManagerDataUID", "");
    }

    public StringPrefField getTradingDataUID() {
        return stringField("getTradingDataUID", "");
    }

    public StringPrefField getDescriptionUID() {
        return stringField("getDescriptionUID", "");
    }

    public StringPrefField getPresetsUID() {
        return stringField("getPresetsUID", "");
    }

    public StringPrefField getCustomizeUID() {
        return stringField("getCustomizeUID", "");
    }

    public StringPrefField getMessageUID() {
        return stringField("getMessageUID", "");
    }

    public StringPrefField getUiElementsUID() {
        return stringField("getUiElementsUID", "");
    }

    public StringPrefField getCountriesUID() {
        return stringField("getCountriesUID", "");
    }

    public StringPrefField getScheduleUID() {
        return stringField("getScheduleUID", "");
    }

    public StringPrefField getPopularUID() {
        return stringField("getPopularUID", "");
    }

    public StringPrefField getFeaturedUID() {
        return stringField("getFeaturedUID", "");
    }

    public StringPrefField getTopCountriesUID() {
        return stringField("getTopCountriesUID", "");
    }

    public StringPrefField getServerSettingUID() {
        return stringField("getServerSettingUID", "");
    }

    /**
     * Despite its name this is a plain string key with an empty default; any structure is up to
     * the code that reads it.
     */
    public StringPrefField getUpdateStrategyMap() {
        return stringField("getUpdateStrategyMap", "");
    }

    /**
     * The only string key whose default is not empty: readers get the text 0,0 before anything is
     * stored.
     */
    public StringPrefField getDBVersion() {
        return stringField("getDBVersion", "0,0");
    }

    /**
     * Long field defaulting to 2 until a value is stored.
     */
    public LongPrefField infoCode() {
        return longField("infoCode", 2);
    }

    /**
     * Write-only counterpart of the helper: each field method returns an editor field typed on
     * this class so calls chain, e.g.
     * edit().loadLocal().put(true).serviceConfigPair().put(1).apply().
     */
    public static final class DictionaryPreferencesEditor_
        extends EditorHelper<DictionaryPreferencesEditor_>
    {


        /**
         * Package-private, so instances come from edit(), which passes the helper's own
         * SharedPreferences.
         */
        DictionaryPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor fields carry no default because they only write; defaults live on the reader side
         * above.
         */
        public BooleanPrefEditorField<DictionaryPreferencesEditor_> loadLocal() {
            return booleanField("loadLocal");
        }

        public IntPrefEditorField<DictionaryPreferencesEditor_> serviceConfigPair() {
            return intField("serviceConfigPair");
        }

        public IntPrefEditorField<DictionaryPreferencesEditor_> serviceConfigPort() {
            return intField("serviceConfigPort");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getRatingsUID() {
            return stringField("getRatingsUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getManagerDataUID() {
            return stringField("getManagerDataUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getTradingDataUID() {
            return stringField("getTradingDataUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getDescriptionUID() {
            return stringField("getDescriptionUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getPresetsUID() {
            return stringField("getPresetsUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getCustomizeUID() {
            return stringField("getCustomizeUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getMessageUID() {
            return stringField("getMessageUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getUiElementsUID() {
            return stringField("getUiElementsUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getCountriesUID() {
            return stringField("getCountriesUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getScheduleUID() {
            return stringField("getScheduleUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getPopularUID() {
            return stringField("getPopularUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getFeaturedUID() {
            return stringField("getFeaturedUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getTopCountriesUID() {
            return stringField("getTopCountriesUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getServerSettingUID() {
            return stringField("getServerSettingUID");
        }

        public StringPrefEditorField<DictionaryPreferencesEditor_> getUpdateStrategyMap() {
            return stringField("getUpdateStrategyMap");
        }

        /**
         * Key strings here must stay identical to the reader's, e.g. getDBVersion, or written
         * values would never be read back.
         */
        public StringPrefEditorField<DictionaryPreferencesEditor_> getDBVersion() {
            return stringField("getDBVersion");
        }

        public LongPrefEditorField<DictionaryPreferencesEditor_> infoCode() {
            return longField("infoCode");
        }

    }

}
