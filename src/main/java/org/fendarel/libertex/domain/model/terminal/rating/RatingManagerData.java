/*
 * Gson model holding an Info block and an array of ManagerData entries. Equality is judged first
 * by the Info's last-update time and then by Info.equals.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class RatingManagerData implements Serializable {
    @SerializedName("Info")
    private Info info;

    @SerializedName("Data")
    private ManagerData[] data;

    public Info getInfo() {
        return info;
    }

    public ManagerData[] getData() {
        return data;
    }

    /**
     * Same rule as RatingDescriptionData.equals. Returns false if obj's last update is older or
     * newer. On equal times it uses Info.equals. A ParseException gives false, and a null
     * Info throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RatingManagerData) {
            RatingManagerData data = (RatingManagerData) obj;
            try {
                // Both timestamps go through the same parser, so a format mismatch on either side
                // lands in the catch below.
                Date dateInfo = FormatterBuilder.getSimpleFormat().parse(getInfo().getLastUpdate());
                Date newDate = FormatterBuilder.getSimpleFormat().parse(data.getInfo().getLastUpdate());
                // Only equal parsed times reach the Info.equals check; an earlier or later time in
                // obj ends here or in the next branch.
                if (newDate.before(dateInfo)) {
                    return false;
                } else if (newDate.after(dateInfo)) {
                    return false;
                } else if (info.equals(data.getInfo())) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reached when the argument is not a RatingManagerData, when parsing fails, or when the
        // times are equal but the Info objects differ.
        return false;
    }
}
