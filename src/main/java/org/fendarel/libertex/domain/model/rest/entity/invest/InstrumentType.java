/*
 * Lists seven instrument categories, each carrying a lower-case string equal to its constant name.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

import org.jetbrains.annotations.Contract;

public enum InstrumentType {
    manager("manager"),
    currency("currency"),
    energetics("energetics"),
    stock("stock"),
    indices("indices"),
    metals("metals"),
    future("future");

    private String value;

    InstrumentType(String value) {
        this.value = value;
    }

    @Contract(pure = true)
    public static String getValue(InstrumentType instrumentType) {
        return instrumentType.value;
    }


}
