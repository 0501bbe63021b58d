package org.fendarel.libertex.domain.model.terminal.common;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One localized message, looked up by its id (an error code such as "6101"). Read from JSON under
 * "Id" and "Text" and stored in the "message" table.
 */
@DatabaseTable(tableName = "message")
public class Item {

    @SerializedName("Id")
    @DatabaseField(id = true, columnName = "Id")
    private String id;

    @SerializedName("Text")
    @DatabaseField(columnName = "Text")
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
