/*
 * Holds the Info block mapped from the "Info" JSON key, lets callers replace it with setInfo and
 * read its UID. equals parses both LastUpdate values with FormatterBuilder.getSimpleFormat and
 * calls Info.equals only when the two dates are the same.
 */
package org.fendarel.libertex.domain.model.terminal.info;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class TradingDataInfo {

    @SerializedName("Info")
    private Info info;

    /**
     * Private, so other code cannot construct it; Gson can still create instances through this
     * no-arg constructor by reflection.
     */
    private TradingDataInfo() {
    }

    public Info getInfo() {
        return info;
    }

    public String getUID() {
        // Null when no Info is set.
        return info != null ? info.getUID() : null;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * True when the other's LastUpdate is the same as this one's, with equal Info. An earlier,
     * later or unparseable date gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof TradingDataInfo) {
            TradingDataInfo obj = (TradingDataInfo) o;
            try {
                Date dateInfo = FormatterBuilder.getSimpleFormat().parse(this.getInfo().getLastUpdate());
                Date newDate = FormatterBuilder.getSimpleFormat().parse(obj.getInfo().getLastUpdate());
                // A date on either side of this one's returns false without comparing Info.
                if (newDate.before(dateInfo)) {
                    result = false;
                } else if (newDate.after(dateInfo)) {
                    result = false;
                } else {
                    if (info.equals(obj.getInfo()))
                        result = true;
                    else
                        result = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
