package org.fendarel.libertex.common.locale;

import java.util.List;

/**
 *
 * Description of what locales can be used in application
 *
 */
public interface ISupportedLocales {
    /**
     * Codes are compared as exact, case-sensitive strings.
     */
    String RUS = "ru_ru";
    String ENG = "en_us";
    String CHI = "zh-hans";
    String HGK = "zh-hant";
    String SPA = "es_es";

    public List<String> asList();
}
