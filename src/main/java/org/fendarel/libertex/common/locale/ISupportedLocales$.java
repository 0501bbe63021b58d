/*
 * Returns the fixed list of five supported locale codes. The argument is ignored, so every caller
 * gets the same list.
 */
package org.fendarel.libertex.common.locale;

import java.util.Arrays;
import java.util.List;

/**
 *
 * Collection of supported locales.
 *
 */
public class ISupportedLocales$ {
    public static List asList(ISupportedLocales locales) {
        return Arrays.asList(ISupportedLocales.RUS, ISupportedLocales.ENG, ISupportedLocales.CHI,
                ISupportedLocales.SPA, ISupportedLocales.HGK);
    }
}
