/*
 * Writes a session through SecurePreferences, initializes it again as the next start would, and
 * checks the values read back, the default for a key never written, and that the raw secure_prefs
 * file does not show the stored SUID value as it was written.
 */
package org.fendarel.libertex.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session that login stores and the next start reads back. */
@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {

    @Test
    public void sessionIsKeptEncryptedAndReadBackAfterARestart() {
        Context context = RuntimeEnvironment.getApplication();
        SecurePreferences.initialize(context);
        SecurePreferences.getInstance().edit()
                .putString("SUID", "a1b2c3")
                .putInt("field_real_id", 42)
                .putBoolean("auto_prolongation", true)
                .commit();

        // A second initialize with the same context makes the reads below go through setup again,
        // as on the next start of the app.
        SecurePreferences.initialize(context);
        SecurePreferences prefs = SecurePreferences.getInstance();

        assertEquals("a1b2c3", prefs.getString("SUID", ""));
        assertEquals(42, prefs.getInt("field_real_id", 0));
        assertEquals(true, prefs.getBoolean("auto_prolongation", false));
        // account_type was never put, so the given default comes back.
        assertEquals("Temp", prefs.getString("account_type", "Temp"));
        // Read through the platform's SharedPreferences, the raw file's entries must not contain
        // the SUID string as written.
        assertFalse(context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE)
                .getAll().toString().contains("a1b2c3"));
    }
}
