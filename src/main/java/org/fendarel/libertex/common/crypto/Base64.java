package org.fendarel.libertex.common.crypto;

/**
 * Base64 as the server settings file and the credential ciphers use it; the flags are those of
 * {@link android.util.Base64} (2 = NO_WRAP).
 */
public class Base64 {

    public static final int NO_WRAP = android.util.Base64.NO_WRAP;

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
