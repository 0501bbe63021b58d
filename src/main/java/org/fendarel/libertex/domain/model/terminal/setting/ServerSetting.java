/*
 * ORMLite entity in "server_setting" and Gson model for two engagement bonus values, read from
 * JSON and stored with a database-generated id. The class offers getters only.
 */
package org.fendarel.libertex.domain.model.terminal.setting;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "server_setting")
public class ServerSetting implements Serializable {

    /**
     * Has no SerializedName, and ORMLite fills it on insert rather than taking it from the bonus
     * JSON keys.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @SerializedName("EngagementBonusSize")
    @DatabaseField
    private int engagementBonusSize;

    @SerializedName("EngagementBonusWaitTime")
    @DatabaseField
    private int engagementBonusWaitTime;

    public long getId() {
        return id;
    }

    public int getEngagementBonusSize() {
        return engagementBonusSize;
    }

    public int getEngagementBonusWaitTime() {
        return engagementBonusWaitTime;
    }
}
