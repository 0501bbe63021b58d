/*
 * ORMLite entity and Gson model for one symbol's opening time, stored in the "schedule" table and
 * filled from JSON.
 */
package org.fendarel.libertex.domain.model.terminal.schedule;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "schedule")
public class Schedules implements Serializable {

    /**
     * The symbol is the table's primary key, so the table holds at most one row per symbol.
     */
    @DatabaseField(id = true)
    @SerializedName("Symbol")
    private String symbol;

    /**
     * The opening time stays the raw JSON string, and nothing here parses it.
     */
    @DatabaseField
    @SerializedName("OpenTime")
    private String openTime;

    public String getSymbol() {
        return symbol;
    }

    public String getOpenTime() {
        return openTime;
    }
}
