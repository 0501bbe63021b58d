package org.fendarel.libertex.domain.model.terminal.ui;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One localized UI text, read from JSON under "Id" and "Text" and stored in the "uielements"
 * table, whose writer and readers use the same column names.
 */
@DatabaseTable(tableName = "uielements")
public class UiElementsItem {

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
