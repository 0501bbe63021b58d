/*
 * Investment direction constants, each carrying the lowercase string that getType returns.
 */
package org.fendarel.libertex.navigation.invest.model.enums;

public enum InvestType {
    GROWTH("growth"),
    REDUCTION("reduction");

    InvestType(String type) {
        this.type = type;
    }

    private String type;

    public String getType() {
        return type;
    }

}
