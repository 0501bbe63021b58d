/*
 * Metadata for a downloaded data set: name, last-update string, UID, locale and update strategy.
 * Identity rests on UID: two Info objects with equal non-null UIDs are equal and hash alike, and
 * otherwise object identity applies.
 */
package org.fendarel.libertex.domain.model.terminal.common;

import com.google.gson.annotations.SerializedName;

import org.fendarel.backend.UpdateStrategy;

public class Info {

    String Name;
    String LastUpdate;
    String UID;
    String Locale;
    /**
     * Filled from the UpdateStrategy key and stays null when that key is absent.
     */
    @SerializedName("UpdateStrategy") UpdateStrategy mStrategy;

    public Info(String name, String lastUpdate, String UID, String locale) {
        Name = name;
        LastUpdate = lastUpdate;
        this.UID = UID;
        Locale = locale;
    }

    public String getName() {
        return Name;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public String getUID() {
        return UID;
    }

    public UpdateStrategy getUpdateStrategy(){
        // A missing strategy falls back to ON_START.
        return mStrategy == null ? UpdateStrategy.ON_START : mStrategy;
    }
    
    public void setLocale(String locale) {
        Locale = locale;
    }
    
    public String getLocale() {
        return Locale;
    }
    
    @Override
    public boolean equals(Object o) {
        // Only this object's UID is checked for null; when the other UID is null, String.equals
        // returns false.
        if (o instanceof Info && UID != null) {
            Info other = (Info) o;
            return UID.equals(other.getUID());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Kept in line with equals: equal non-null UIDs give equal hashes.
        return UID != null ? UID.hashCode() : super.hashCode();
    }
}
