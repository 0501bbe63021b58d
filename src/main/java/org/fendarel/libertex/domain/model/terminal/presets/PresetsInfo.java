/*
 * Holds the Info header for presets. getUID reads Info's UID without failing on null. equals
 * decides equality by first comparing the parsed LastUpdate timestamps and then Info.equals. Gson
 * fills the info field from the "Info" key.
 */
package org.fendarel.libertex.domain.model.terminal.presets;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class PresetsInfo {

    @SerializedName("Info")
    private Info info;

    /**
     * Private, so outside code gets instances from Gson deserialization rather than by calling
     * new. setInfo can replace the header afterwards.
     */
    private PresetsInfo() {
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public String getUID() {
        return info != null ? info.getUID() : null;
    }

    /**
     * Same rule as MessagesInfo.equals: false when the other LastUpdate is earlier or
     * later, and Info.equals on a tie. A parse failure returns false. A null Info throws.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof PresetsInfo) {
            PresetsInfo obj = (PresetsInfo) o;
            try {
                // Both strings go through the same FormatterBuilder format. A string that format
                // cannot read raises ParseException before any comparison.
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
                // The exception is printed rather than rethrown, so execution falls through to the
                // final false.
                e.printStackTrace();
            }

        }

        return false;
    }
}
