package org.fendarel.libertex.domain.model.terminal.customize;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class CustomizeInfo {
    private Info info;

    public Info getInfo() {
        return info;
    }

    /**
     * Null when no info block was received.
     */
    public String getUID() {
        return (info != null) ? info.getUID(): null;
    }

    /**
     * True when the dates are equal and the Info objects are equal. A date that fails to parse
     * gives false, and so do different dates.
     */
    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        if (object != null && object instanceof CustomizeInfo) {
            CustomizeInfo comparator = (CustomizeInfo) object;
            Date dateInfo = null;
            Date newDate = null;

            try {
                dateInfo = FormatterBuilder.getSimpleFormat().parse(info.getLastUpdate());
                newDate = FormatterBuilder.getSimpleFormat().parse(comparator.getInfo().getLastUpdate());
                // For example, this side at 10:00 and the other at 09:00 gives false. At equal
                // times the result depends on Info.equals.
                if (!newDate.before(dateInfo) && !newDate.after(dateInfo) && info.equals(comparator.getInfo())) {
                    sameSame = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return sameSame;
    }
}
