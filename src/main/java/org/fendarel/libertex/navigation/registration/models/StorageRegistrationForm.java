/*
 * Saves registration state in a private SharedPreferences file, mostly as JSON made by Gson. It
 * stores the whole FillingViewModel, a map from field to error message, the FxBank client info and
 * a real-account flag. One shared instance is created from the application context. Every write
 * uses commit, so it finishes on the calling thread and returns whether it succeeded. Clearing
 * stores "", which the loaders treat the same as nothing saved and answer with null.
 */
package org.fendarel.libertex.navigation.registration.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.HashMap;

import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.network.policy.GsonFactory;

public class StorageRegistrationForm {

    private static final String SHARED_PREFERENCES_NAME = "account_real_user_info";
    private static final String SHARED_FIELD_JSON_CLIENT_INFO = "json_client_info";
    private static final String SHARED_FIELD_JSON_FXBANK_CLIENT_INFO = "json_fxbank_client_info";
    private static final String SHARED_FIELD_FIELDS_WITH_ERROR = "fields_with_error";
    private static final String SHARED_FIELD_IS_REAL_ACCOUNT = "is_real_account";

    /**
     * Created on the first getInstance call and reused afterwards, whatever Context later calls
     * pass in.
     */
    private static StorageRegistrationForm instance;

    private SharedPreferences sharedPreferences;

    private StorageRegistrationForm(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static StorageRegistrationForm getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the shared instance does not hold the caller's
            // context, such as an Activity.
            instance = new StorageRegistrationForm(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored or the stored value is "". Otherwise it unwraps the map
     * from its ValidationData holder.
     */
    public HashMap<String, String> loadValidationData() {
        String data = sharedPreferences.getString(SHARED_FIELD_FIELDS_WITH_ERROR, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            final Gson gson = GsonFactory.provideGson();
            ValidationData validationData = GsonInstrumentation.fromJson(gson, data, ValidationData.class);
            return validationData.getFieldsWithError();
        }
    }

    /**
     * A null map is saved as a null string. SharedPreferences treats that as removing the key, so
     * loadValidationData then returns null.
     */
    public boolean saveValidationData(HashMap<String, String> fields) {
        final String json;
        ValidationData data = new ValidationData(fields);
        if (fields != null) {
            final Gson gson = GsonFactory.provideGson();
            json = GsonInstrumentation.toJson(gson, data, ValidationData.class);
        } else {
            json = null;
        }
        return updateSharedPreferences(SHARED_FIELD_FIELDS_WITH_ERROR, json);
    }

    public boolean clearValidationData() {
        return updateSharedPreferences(SHARED_FIELD_FIELDS_WITH_ERROR, "");
    }

    /**
     * Returns null when no form is saved or it has been cleared. Otherwise it rebuilds the object
     * from JSON through its no-argument constructor.
     */
    public FillingViewModel loadFormData() {
        String data = sharedPreferences.getString(SHARED_FIELD_JSON_CLIENT_INFO, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            final Gson gson = GsonFactory.provideGson();
            return GsonInstrumentation.fromJson(gson, data, FillingViewModel.class);
        }
    }

    /**
     * Uses the object's runtime class, so every non-transient field of FillingViewModel is written
     * in its current state.
     */
    public boolean saveFormData(FillingViewModel fillingFormData) {
        final Gson gson = GsonFactory.provideGson();
        String data = GsonInstrumentation.toJson(gson, fillingFormData);
        return updateSharedPreferences(SHARED_FIELD_JSON_CLIENT_INFO, data);
    }

    public boolean clearFormData() {
        return updateSharedPreferences(SHARED_FIELD_JSON_CLIENT_INFO, "");
    }

    /**
     * Stored under its own key, separate from the form JSON.
     */
    public boolean saveFxBankClientInfo(FxBankClientInfo fxBankClientInfo) {
        final Gson gson = GsonFactory.provideGson();
        String data = GsonInstrumentation.toJson(gson, fxBankClientInfo, FxBankClientInfo.class);
        return updateSharedPreferences(SHARED_FIELD_JSON_FXBANK_CLIENT_INFO, data);
    }

    /**
     * commit writes to disk before returning and returns false if the write fails.
     */
    private boolean updateSharedPreferences(String field, String data) {
        return sharedPreferences.edit().putString(field, data).commit();
    }

    private boolean updateSharedPreferences(String field, boolean data) {
        return sharedPreferences.edit().putBoolean(field, data).commit();
    }

    public boolean setIsCreateRealAccount(boolean isReal) {
        return updateSharedPreferences(SHARED_FIELD_IS_REAL_ACCOUNT, isReal);
    }

    /**
     * Returns false when the flag has never been set.
     */
    public boolean getIsRealAccount() {
        return sharedPreferences.getBoolean(SHARED_FIELD_IS_REAL_ACCOUNT, false);
    }

    /**
     * Wraps the map so its JSON is an object with a fieldsWithError property, which
     * loadValidationData reads back into the same class.
     */
    private class ValidationData {
        /**
         * KEY = field
         * VALUE = message
         */
        private HashMap<String, String> fieldsWithError;

        private ValidationData(HashMap<String, String> fieldsWithError) {
            this.fieldsWithError = fieldsWithError;
        }

        public HashMap<String, String> getFieldsWithError() {
            return fieldsWithError;
        }

        public void setFieldsWithError(HashMap<String, String> fieldsWithError) {
            this.fieldsWithError = fieldsWithError;
        }
    }
}
