/*
 * Stores one counter switch, an id with an on or off flag, that Gson reads from JSON and ORMLite
 * saves as a row of the counters table.
 */
package org.fendarel.libertex.domain.model.terminal.customize;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "counters")
public class Counters implements Serializable {
    /**
     * Primary key of the counters table, filled from the JSON key Id.
     */
    @DatabaseField(id = true)
    @SerializedName("Id")
    private String id;
    @DatabaseField
    @SerializedName("IsEnable")
    private boolean isEnable;

    public Counters(String id, boolean isEnable) {
        this.id = id;
        this.isEnable = isEnable;
    }

    /**
     * ORMLite needs this no-argument constructor to build objects from rows.
     */
    public Counters() {
    }

    public String getId() {
        return id;
    }
    public boolean isEnable() {
        return isEnable;
    }
    public void setId(String id) {
        this.id = id;
    }
}
