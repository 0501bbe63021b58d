/*
 * Derives lowercase language codes from the constant names. getIso uses the first three letters
 * and getIsoForDict the first two, e.g. SPAIN gives "spa" and "sp", and HKG gives "hkg" and "hk".
 */
package org.fendarel.libertex.common.locale;

import android.support.annotation.NonNull;

/**
 *
 * Immutable FxBank ISO dictionary
 *
 */
public enum FxBankISO {
    RUSSIAN, ENGLISH, HKG, CHINESE, SPAIN, PORTUGAL;

    private static final int ID = 2;
    private static final int IDX = 3;

    @NonNull
    public String getIso() {
        return name().substring(0, IDX).toLowerCase();
    }

    @NonNull
    public String getIsoForDict() {
        return name().substring(0, ID).toLowerCase();
    }
}
