/*
 * A popular instrument group id, stored in the ORMLite "popularGroupId" table. Gson reads the
 * group id from the "Id" key.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "popularGroupId")
public class PopularGroupIdData {

    /**
     * ORMLite-generated surrogate key, which stays 0 before insert. It is separate from the group
     * id.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    @SerializedName("Id")
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }
}
