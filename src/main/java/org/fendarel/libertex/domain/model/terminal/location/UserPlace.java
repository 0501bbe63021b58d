/*
 * Parcelable place at country, region or city level: a Location, its PlaceType and the id of its
 * parent place. writeToParcel writes location id, location name, type name and parent id, and the
 * Parcel constructor reads them in that same order, so the two must change together. CREATOR lets
 * Android rebuild instances through that constructor.
 */
package org.fendarel.libertex.domain.model.terminal.location;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPlace implements Parcelable {

    public void setPlaceType(PlaceType placeType) {
        this.placeType = placeType;
    }

    public UserPlace(PlaceType placeType) {
        // Starts with a new no-arg Location; placeParentId keeps its default of 0.
        location = new Location();
        this.placeType = placeType;
    }

    public UserPlace(PlaceType placeType, int placeParentId) {
        location = new Location();
        this.placeType = placeType;
        this.placeParentId = placeParentId;
    }

    public enum PlaceType {
        Country,
        Region,
        City
    }

    public UserPlace(Parcel parcel) {
        location = new Location(parcel.readInt(), parcel.readString());
        // Enum.valueOf throws IllegalArgumentException for a name that is not Country, Region or
        // City.
        placeType = PlaceType.valueOf(parcel.readString());
        placeParentId = parcel.readInt();

    }

    private Location location;
    private PlaceType placeType;
    private int placeParentId; // Id родителя

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(location.getId());
        out.writeString(location.getName());

        // The enum does not override toString, so this writes the constant name that valueOf reads
        // back.
        out.writeString(placeType.toString());
        out.writeInt(placeParentId);

    }

    public static final Parcelable.Creator<UserPlace> CREATOR = new Parcelable.Creator<UserPlace>() {
        @Override
        public UserPlace createFromParcel(Parcel source) {
            return new UserPlace(source);
        }

        @Override
        public UserPlace[] newArray(int size) {
            return new UserPlace[size];
        }
    };

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPlaceParentId(int placeParentId) {
        this.placeParentId = placeParentId;
    }

    public Location getLocation() {

        return location;
    }

    public PlaceType getPlaceType() {
        return placeType;
    }

    public int getPlaceParentId() {
        return placeParentId;
    }

}
