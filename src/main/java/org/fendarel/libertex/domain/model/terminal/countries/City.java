/*
 * ORMLite table entity and Gson-mapped city built on Location, linked to its region by regionId.
 * The region object has no column, so it starts null and is attached later through setRegion.
 */
package org.fendarel.libertex.domain.model.terminal.countries;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.fendarel.libertex.domain.model.terminal.location.Location;

@DatabaseTable
public class City extends Location {

    @SerializedName("RegionId")
    @DatabaseField(columnName = "regionId")
    private int regionId;

    private Region region;

    public void setRegion(Region region) {
        this.region = region;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getText() {
        return name;
    }

    public Region getRegion() {
        return region;
    }
}
