/*
 * Request body listing the symbols to fetch current quotes for; the array reference is stored as
 * passed.
 */
package org.fendarel.libertex.dto;

public class CurrentQuotesToGet {
    public String[] Symbols;

    public CurrentQuotesToGet(String[] symbols) {
        Symbols = symbols;
    }

    public String[] getSymbols() {
        return Symbols;
    }
}
