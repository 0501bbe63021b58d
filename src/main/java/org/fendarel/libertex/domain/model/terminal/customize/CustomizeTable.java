package org.fendarel.libertex.domain.model.terminal.customize;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the "customize" table: a customized text or link looked up by id. type is "text" for
 * texts and the device type ("phone" or "tablet") for links.
 */
@DatabaseTable(tableName = "customize")
public class CustomizeTable {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String contents;

    @DatabaseField
    private String type;

    public CustomizeTable() {
    }

    public CustomizeTable(String id, String contents, String type) {
        this.id = id;
        this.contents = contents;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getContents() {
        return contents;
    }
}
