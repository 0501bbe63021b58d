package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One stop-out band of an instrument, stored in the "stopoutlevel" table under the symbol hash of
 * its manager_data or trading_data row. An instrument has several bands; a band sent again
 * replaces its stored copy.
 */
@DatabaseTable(tableName = "stopoutlevel")
public class StopOutLevels implements Serializable {

    @DatabaseField(uniqueCombo = true)
    private int hashCode;

    @SerializedName("From")
    @DatabaseField(columnName = "startFrom", uniqueCombo = true)
    private BigDecimal from;

    @SerializedName("To")
    @DatabaseField(columnName = "startTo", uniqueCombo = true)
    private BigDecimal to;

    @SerializedName("StopOutLevel")
    @DatabaseField(columnName = "StopOutLevel")
    private BigDecimal stopOutLevel;

    public BigDecimal getFrom() {
        return from;
    }

    public BigDecimal getTo() {
        return to;
    }

    public BigDecimal getStopOutLevel() {
        return stopOutLevel;
    }
}
