package org.fendarel.libertex.common.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.Charset;

import org.fendarel.libertex.utils.EncryptingUtils;

/**
 * Preferences of the session (SUID, FX session id, login, account ids) whose values are stored
 * encrypted with EncryptingUtils under a key made from the package name, as Base64 text. The
 * instance exists from the start; initialize binds it to its preferences file.
 */
public class SecurePreferences {

    private static final String FILE_NAME = "secure_prefs";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecurePreferences sInstance = new SecurePreferences();

    private SharedPreferences mPreferences;
    private String mKey;

    private SecurePreferences() {
    }

    public static void initialize(Context context) {
        sInstance.mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sInstance.mKey = context.getPackageName();
    }

    public static SecurePreferences getInstance() {
        return sInstance;
    }

    public String getString(String key, String defValue) {
        String stored = mPreferences.getString(key, null);
        return stored == null ? defValue : decrypt(stored);
    }

    public int getInt(String key, int defValue) {
        String stored = mPreferences.getString(key, null);
        return stored == null ? defValue : Integer.parseInt(decrypt(stored));
    }

    public boolean getBoolean(String key, boolean defValue) {
        String stored = mPreferences.getString(key, null);
        return stored == null ? defValue : Boolean.parseBoolean(decrypt(stored));
    }

    public Editor edit() {
        return new Editor(mPreferences.edit());
    }

    private String encrypt(String value) {
        return Base64.encodeToString(EncryptingUtils.encrypt(value, mKey), Base64.NO_WRAP);
    }

    private String decrypt(String stored) {
        return new String(EncryptingUtils.decrypt(Base64.decode(stored, Base64.NO_WRAP), mKey), UTF8);
    }

    /**
     * Collects changes; commit writes them.
     */
    public final class Editor {

        private final SharedPreferences.Editor mEditor;

        private Editor(SharedPreferences.Editor editor) {
            mEditor = editor;
        }

        /**
         * A null value removes the key, as in SharedPreferences.
         */
        public Editor putString(String key, String value) {
            if (value == null) {
                mEditor.remove(key);
            } else {
                mEditor.putString(key, encrypt(value));
            }
            return this;
        }

        public Editor putInt(String key, int value) {
            return putString(key, String.valueOf(value));
        }

        public Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        public boolean commit() {
            return mEditor.commit();
        }
    }
}
