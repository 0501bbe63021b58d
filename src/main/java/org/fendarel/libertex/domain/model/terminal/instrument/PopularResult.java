/*
 * Pairs the Info block from the "Info" JSON key with PopularData from "Data", and exposes the UID
 * of Info. equals parses each side's LastUpdate with FormatterBuilder.getSimpleFormat and only
 * compares the Info objects when the dates coincide.
 */
package org.fendarel.libertex.domain.model.terminal.instrument;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.domain.model.terminal.rating.PopularData;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class PopularResult {

    @SerializedName("Info")
    private Info info;

    @SerializedName("Data")
    private PopularData data;

    public Info getInfo() {
        return info;
    }

    public PopularData  getData() {
        return data;
    }

    public String getUID() {
        // Returns null instead of throwing when Info was absent.
        return info != null ? info.getUID() : null;
    }

    /**
     * Compares only Info, never Data. True when the other's LastUpdate is the same,
     * with equal Info. An earlier, later or unparseable date gives false.
     */
    @Override
    public boolean equals(Object o) {
        // Left false when a ParseException is caught and printed, or when o is another type.
        boolean result = false;
        if (o instanceof PopularResult) {
            PopularResult obj = (PopularResult) o;
            try {
                Date dateInfo = FormatterBuilder.getSimpleFormat().parse(this.getInfo().getLastUpdate());
                Date newDate = FormatterBuilder.getSimpleFormat().parse(obj.getInfo().getLastUpdate());
                // An earlier or later date ends the check before Info is looked at.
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
