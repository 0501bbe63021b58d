/*
 * Gson envelope for invest presets, holding the "Info" header and the "Data" array of PresetsData.
 * getUID reads Info's UID without failing on a null header. equals compares the parsed LastUpdate
 * timestamps of both headers first and calls Info.equals only when they match.
 */
package org.fendarel.libertex.domain.model.terminal.presets;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class PresetsInvestData {

    @SerializedName("Info")
    private Info info;

    @SerializedName("Data")
    private PresetsData[] data;

    public Info getInfo() {
        return info;
    }

    public String getUID() {
        // A response without "Info" gives null here, not an exception.
        return info != null ? info.getUID() : null;
    }

    public PresetsData[] getData() {
        // Returns the array the object holds, so changes to its elements show through this object.
        return data;
    }

    /**
     * Same ordering rule as PresetsInfo.equals: false if the other LastUpdate is earlier or
     * later, Info.equals on a tie, and false on ParseException.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof PresetsInvestData) {
            PresetsInvestData obj = (PresetsInvestData) o;
            try {
                // A null info on either side throws NullPointerException here, which the
                // ParseException handler does not catch.
                Date dateInfo = FormatterBuilder.getSimpleFormat().parse(getInfo().getLastUpdate());
                Date newDate = FormatterBuilder.getSimpleFormat().parse(obj.getInfo().getLastUpdate());
                if (newDate.before(dateInfo)) {
                    return false;
                } else if (newDate.after(dateInfo)) {
                    return false;
                } else if (!info.equals(obj.getInfo())) {
                    return false;
                } else {
                    return true;
                }
            } catch (ParseException e) {
                // Swallows the parse error after logging it, so the method returns false below.
                e.printStackTrace();
            }

        }

        return false;
    }

}
