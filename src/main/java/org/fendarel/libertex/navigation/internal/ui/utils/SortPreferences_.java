/*
 * Wraps the app's default SharedPreferences as typed fields for list sort settings, seek-bar
 * state, instrument and direction filters, and period and date strings. Each reader method on the
 * outer class returns a field for one key with a fallback value, and each method of the same name
 * on the nested editor writes that same key. The editor comes from edit() over the same
 * preferences instance, and writes are batched on it until the chain is applied. The reader and
 * the editor share only the key strings, so a key or value type must be changed in both places
 * together.
 */
package org.fendarel.libertex.navigation.internal.ui.utils;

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

public final class SortPreferences_
    extends SharedPreferencesHelper
{
    /**
     * Uses the context's default preferences file, so these keys live beside any other
     * default-preference values in the app and a key name reused elsewhere would read and
     * overwrite the same entry.
     */
    public SortPreferences_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Builds a new editor on each call over the same preferences, so edits made through one
     * returned editor are not seen by another until they are applied.
     */
    public SortPreferencesEditor_ edit() {
        return new SortPreferencesEditor_(getSharedPreferences());
    }

    /**
     * The integer order fields return 1 when the key has never been written, except
     * reportFlowOrder, whose fallback is 0.
     */
    public IntPrefField managerOrder() {
        return intField("managerOrder", 1);
    }

    public IntPrefField ratingOrder() {
        return intField("ratingOrder", 1);
    }

    /**
     * The only boolean field whose fallback is true; the other boolean fields fall back to false.
     */
    public BooleanPrefField seekBarOnOff() {
        return booleanField("seekBarOnOff", true);
    }

    /**
     * The stored key is the exact string "managerAccedingDirection", so changing its spelling
     * would make previously saved values unreachable and reads would return the false fallback.
     */
    public BooleanPrefField managerAccedingDirection() {
        return booleanField("managerAccedingDirection", false);
    }

    public BooleanPrefField isPositionsAccedingDirection() {
        return booleanField("isPositionsAccedingDirection", false);
    }

    public IntPrefField positionsOrder() {
        return intField("positionsOrder", 1);
    }

    public IntPrefField ordersOrder() {
        return intField("ordersOrder", 1);
    }

    public BooleanPrefField isOrdersAccedingDirection() {
        return booleanField("isOrdersAccedingDirection", false);
    }

    /**
     * Values are stored under the key "marketOreder" as spelled here, and the editor writes the
     * same string, so both must change together or stored values are lost.
     */
    public IntPrefField marketOreder() {
        return intField("marketOreder", 1);
    }

    public BooleanPrefField isMarketAccedingDirection() {
        return booleanField("isMarketAccedingDirection", false);
    }

    public IntPrefField getCloseInvestOrder() {
        return intField("getCloseInvestOrder", 1);
    }

    public BooleanPrefField isCloseInvestAccedingDirection() {
        return booleanField("isCloseInvestAccedingDirection", false);
    }

    /**
     * Falls back to 0, not 1 like the other order keys, so a first read gives a different starting
     * sort for the report flow list.
     */
    public IntPrefField reportFlowOrder() {
        return intField("reportFlowOrder", 0);
    }

    public BooleanPrefField reportFlowAccedingDirection() {
        return booleanField("reportFlowAccedingDirection", false);
    }

    public IntPrefField getInstrumentType() {
        return intField("getInstrumentType", 0);
    }

    public IntPrefField getInvDirection() {
        return intField("getInvDirection", 0);
    }

    /**
     * Falls back to 3, while getPeriodReportFlow falls back to 0, so the two period selections
     * start differently on a fresh install.
     */
    public IntPrefField getPeriod() {
        return intField("getPeriod", 3);
    }

    /**
     * Every string field returns the empty string as its fallback when the key is absent.
     */
    public StringPrefField getDateFormatFrom() {
        return stringField("getDateFormatFrom", "");
    }

    public StringPrefField getDateFormatTo() {
        return stringField("getDateFormatTo", "");
    }

    public StringPrefField getCustomStartPeriod() {
        return stringField("getCustomStartPeriod", "");
    }

    public StringPrefField getCustomEndPeriod() {
        return stringField("getCustomEndPeriod", "");
    }

    public StringPrefField getCustomReportStartPeriod() {
        return stringField("getCustomReportStartPeriod", "");
    }

    public StringPrefField getCustomReportEndPeriod() {
        return stringField("getCustomReportEndPeriod", "");
    }

    public StringPrefField getCustomStartPeriodEditText() {
        return stringField("getCustomStartPeriodEditText", "");
    }

    public StringPrefField getCustomEndPeriodEditText() {
        return stringField("getCustomEndPeriodEditText", "");
    }

    public StringPrefField getCustomReportStartPeriodEditText() {
        return stringField("getCustomReportStartPeriodEditText", "");
    }

    public StringPrefField getCustomReportEndPeriodEditText() {
        return stringField("getCustomReportEndPeriodEditText", "");
    }

    /**
     * Read and write this key as an int; storing another type under it makes SharedPreferences
     * throw a ClassCastException on the next typed read.
     */
    public IntPrefField getPeriodReportFlow() {
        return intField("getPeriodReportFlow", 0);
    }

    /**
     * Chained writer in which each method returns a typed field that puts one key and returns this
     * editor, so several keys can be set in one chain before it is applied.
     */
    public static final class SortPreferencesEditor_
        extends EditorHelper<SortPreferencesEditor_>
    {

        /**
         * Package-private, so outside this package the editor is obtained only through edit(),
         * which binds it to the same preferences the readers use.
         */
        SortPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * The key here must match the reader's managerOrder key exactly, or writes land in an
         * entry no reader consults.
         */
        public IntPrefEditorField<SortPreferencesEditor_> managerOrder() {
            return intField("managerOrder");
        }

        public IntPrefEditorField<SortPreferencesEditor_> ratingOrder() {
            return intField("ratingOrder");
        }

        public BooleanPrefEditorField<SortPreferencesEditor_> seekBarOnOff() {
            return booleanField("seekBarOnOff");
        }

        public BooleanPrefEditorField<SortPreferencesEditor_> managerAccedingDirection() {
            return booleanField("managerAccedingDirection");
        }

        public BooleanPrefEditorField<SortPreferencesEditor_> isPositionsAccedingDirection() {
            return booleanField("isPositionsAccedingDirection");
        }

        public IntPrefEditorField<SortPreferencesEditor_> positionsOrder() {
            return intField("positionsOrder");
        }

        public IntPrefEditorField<SortPreferencesEditor_> ordersOrder() {
            return intField("ordersOrder");
        }

        public BooleanPrefEditorField<SortPreferencesEditor_> isOrdersAccedingDirection() {
            return booleanField("isOrdersAccedingDirection");
        }

        public IntPrefEditorField<SortPreferencesEditor_> marketOreder() {
            return intField("marketOreder");
        }

        public BooleanPrefEditorField<SortPreferencesEditor_> isMarketAccedingDirection() {
            return booleanField("isMarketAccedingDirection");
        }

        public IntPrefEditorField<SortPreferencesEditor_> getCloseInvestOrder() {
            return intField("getCloseInvestOrder");
        }

        public BooleanPrefEditorField<SortPreferencesEditor_> isCloseInvestAccedingDirection() {
            return booleanField("isCloseInvestAccedingDirection");
        }

        public IntPrefEditorField<SortPreferencesEditor_> reportFlowOrder() {
            return intField("reportFlowOrder");
        }

        public BooleanPrefEditorField<SortPreferencesEditor_> reportFlowAccedingDirection() {
            return booleanField("reportFlowAccedingDirection");
        }

        public IntPrefEditorField<SortPreferencesEditor_> getInstrumentType() {
            return intField("getInstrumentType");
        }

        public IntPrefEditorField<SortPreferencesEditor_> getInvDirection() {
            return intField("getInvDirection");
        }

        public IntPrefEditorField<SortPreferencesEditor_> getPeriod() {
            return intField("getPeriod");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getDateFormatFrom() {
            return stringField("getDateFormatFrom");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getDateFormatTo() {
            return stringField("getDateFormatTo");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getCustomStartPeriod() {
            return stringField("getCustomStartPeriod");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getCustomEndPeriod() {
            return stringField("getCustomEndPeriod");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getCustomReportStartPeriod() {
            return stringField("getCustomReportStartPeriod");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getCustomReportEndPeriod() {
            return stringField("getCustomReportEndPeriod");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getCustomStartPeriodEditText() {
            return stringField("getCustomStartPeriodEditText");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getCustomEndPeriodEditText() {
            return stringField("getCustomEndPeriodEditText");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getCustomReportStartPeriodEditText() {
            return stringField("getCustomReportStartPeriodEditText");
        }

        public StringPrefEditorField<SortPreferencesEditor_> getCustomReportEndPeriodEditText() {
            return stringField("getCustomReportEndPeriodEditText");
        }

        /**
         * Writes the same int key that getPeriodReportFlow reads, whose fallback is 0 when nothing
         * has been stored.
         */
        public IntPrefEditorField<SortPreferencesEditor_> getPeriodReportFlow() {
            return intField("getPeriodReportFlow");
        }

    }

}
