/*
 * Tags two price directions with a fixed int, 1 for ADDITION and -1 for SUBSTRACT, read through
 * getCompareResult.
 */
package org.fendarel.libertex.limwatcher.validation;

public enum PriceValidate {
    ADDITION(1),
    SUBSTRACT(-1);

    private int compareResult;


    PriceValidate(int compareResult) {
        this.compareResult = compareResult;
    }

    public int getCompareResult() {
        return compareResult;
    }
}
