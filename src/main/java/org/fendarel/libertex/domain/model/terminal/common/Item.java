package org.fendarel.libertex.domain.model.terminal.common;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A text under its id, read from JSON under "Id" and "Text". Stored in the "message" table, where
 * the id is a message code such as "6101".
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
