package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class RatingDescriptionData {
    @SerializedName("Info")
    private Info info;

    @SerializedName("Data")
    private DescriptionData[] data;

    public Info getInfo() {
        return info;
    }

    public DescriptionData[] getData() {
        return data;
    }

    /**
     * Compares Info last-update times, parsed with FormatterBuilder's format. Returns false if obj
     * is older or newer. On a tie it falls back to Info.equals. A parse failure
     * prints the trace and returns false, and a null Info throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RatingDescriptionData) {
            RatingDescriptionData data = (RatingDescriptionData) obj;
            try {
                Date dateInfo = FormatterBuilder.getSimpleFormat().parse(getInfo().getLastUpdate());
                Date newDate = FormatterBuilder.getSimpleFormat().parse(data.getInfo().getLastUpdate());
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
        return false;
    }
}
