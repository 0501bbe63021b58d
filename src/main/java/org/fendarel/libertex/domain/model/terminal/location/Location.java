package org.fendarel.libertex.domain.model.terminal.location;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the country, region and city rows: the id that keys their tables and the display name.
 */
public class Location {

    @SerializedName("Id")
    @DatabaseField(id = true)
    protected int id;

    @SerializedName("Name")
    @DatabaseField
    protected String name;

    public Location() {
    }

    public Location(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
