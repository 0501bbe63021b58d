package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class RatingTradingData {
    @SerializedName("Info")
    private Info info;

    @SerializedName("Data")
    private TradingData[] data;

    public Info getInfo() {
        return info;
    }

    public TradingData[] getData() {
        return data;
    }

    /**
     * Same rule as the other rating data classes. Returns false when obj's last update differs,
     * and Info.equals on a tie. Unparsable dates give false, and a null Info
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RatingTradingData) {
            RatingTradingData data = (RatingTradingData) obj;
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
