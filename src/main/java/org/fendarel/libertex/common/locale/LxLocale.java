package org.fendarel.libertex.common.locale;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Contract;

/**
 * Library specific locale selector
 */
public final class LxLocale implements ISupportedLocales {

    private static volatile LxLocale sInstance;

    private LxLocale() {
    }

    /**
     * Created lazily on the first call.
     */
    public static LxLocale instance() {
        if (sInstance == null) {
            synchronized (LxLocale.class) {
                sInstance = new LxLocale();
            }
        }

        return sInstance;
    }

    /**
     * Determines whether or not the given locale code is supported
     *
     * @param code Locale code to check against the supported list
     *
     * @return a boolean
     */
    public boolean supportsLocale(@NonNull String code) {
        // An empty code is rejected before the list lookup.
        return !TextUtils.isEmpty(code) && asList().contains(code);

    }

    /**
     * Determines whether or not the given locale code is supported
     *
     * @param code Locale code to check against the supported list
     *
     * @return a boolean
     */
    public boolean supportsLocale(@NonNull Locale code) {
        // Compares the Locale's lower-cased toString() form, e.g. "en_us", against the list.
        return asList().contains(code.toString().toLowerCase(Locale.ROOT));
    }


    /**
     * Gets locale string nearest to current locale
     *
     * @param locale Locale code
     *
     * @return Locale string
     */
    @Contract(pure = true)
    public String getNearestDefault(@NonNull Locale locale) {
        String code = locale.toString();
        return getNearestDefault(code);

    }

    @Contract(pure = true)
    public String getNearestDefault(@NonNull String code) {
        // Substring checks run in order, so the first match wins. zh_TW and zh_HK are tested
        // before plain "zh" so that traditional variants map to HGK. E.g. "en_GB" gives "en_us",
        // "zh_CN" gives "zh-hans", and "de_DE" falls back to "ru_ru".
        if (!code.contains("ru"))
            if (!code.contains("en"))
                if (!code.contains("es"))
                    if (!code.contains("zh_TW") && !code.contains("zh_HK"))
                        if (!code.contains("zh"))
                            // fallback to default
                            return RUS;
                        else return CHI;
                    else return HGK;
                else return SPA;
            else return ENG;
        else return RUS;
    }

    @NonNull
    public String findIsoByLocaleCode(@NonNull Locale locale) {
        return findIsoByLocaleCode(locale.toString());
    }

    @NonNull
    public String findIsoByLocaleCode(@NonNull String code) {
        // getNearestDefault only returns the five constants, so the default branch only guards the
        // switch. No code maps to PORTUGAL here.
        String nearest = getNearestDefault(code);

        FxBankISO iso;

        switch (nearest) {

            case ENG:
                iso = FxBankISO.ENGLISH;
                break;
            case SPA:
                iso = FxBankISO.SPAIN;
                break;
            case RUS:
                iso = FxBankISO.RUSSIAN;
                break;
            case CHI:
                iso = FxBankISO.CHINESE;
                break;
            case HGK:
                iso = FxBankISO.HKG;
                break;
            default:
                iso = FxBankISO.RUSSIAN;

        }

        // E.g. "es_MX" becomes SPA, then SPAIN, then "spa".
        return iso.getIso();
    }

    @Override
    public List asList() {
        return ISupportedLocales$.asList(this);
    }
}
