/*
 * A popular instrument symbol, stored in the ORMLite "popularSymbol" table with a generated key.
 * Gson reads it from the "Symbol" key, or it can be built directly from a symbol.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "popularSymbol")
public class PopularSymbolData {

    @DatabaseField
    @SerializedName("Symbol")
    private String Symbol;

    @DatabaseField(generatedId = true)
    private long id;

    public String getSymbols() {
        return Symbol;
    }

    public long getId() {
        return id;
    }

    /**
     * Sets only the symbol. The id stays 0 until ORMLite inserts the row.
     */
    public PopularSymbolData(String symbol) {
        Symbol = symbol;
    }

    /**
     * No-argument constructor, which ORMLite needs to create objects when it reads rows.
     */
    public PopularSymbolData() {

    }
}
