package org.fendarel.libertex.domain.model.rest.entity.invest;

/**
 * для определения типа элемента(Хеддер,экшен,инфо(просто текст), и эмпти(пустая строка))
 */
public enum StyleEnum {
    /**
     * Constant names are lowercase; name() and valueOf() use them as written.
     */
    header,
    action,
    info,
    empty
}
