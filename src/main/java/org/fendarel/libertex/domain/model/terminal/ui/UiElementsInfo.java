/*
 * Base class for UI element payloads that holds an Info block, exposing its UID and defining
 * equality by it. Two instances are equal only when both lack Info, or when both last-update
 * strings parse to the same instant and the Info objects are equal.
 */
package org.fendarel.libertex.domain.model.terminal.ui;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class UiElementsInfo {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public String getUID() {
        return info != null ? info.getUID() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiElementsInfo) {
            UiElementsInfo obj = (UiElementsInfo) o;
            // Both Info blocks null gives true, and exactly one null gives false.
            if (info == null || obj.getInfo() == null) return info == obj.getInfo();
            try {
                Date old = FormatterBuilder.getSimpleFormat().parse(this.getInfo().getLastUpdate());
                Date news = FormatterBuilder.getSimpleFormat().parse(obj.getInfo().getLastUpdate());

                // Different last-update instants in either direction mean unequal, and Info.equals
                // is reached only for identical instants.
                if (news.before(old)) return false;
                if (news.after(old)) return false;

                boolean result = info.equals(obj.getInfo());
                return result;
            } catch (ParseException e) {
                // A parse failure is printed, and the method ends in false.
                e.printStackTrace();
            }
        }
        return false;
    }

}
