/*
 * Base class for server settings responses that carry a Gson-mapped "Info" block, exposing its
 * UID, letting callers replace it, and defining equality by it. Two instances are equal only when
 * both lack Info, or when both last-update strings parse to the same instant and the Info objects
 * are equal.
 */
package org.fendarel.libertex.domain.model.terminal.setting;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class ServerSettingsInfo {

    @SerializedName("Info")
    private Info info;

    public Info getInfo() {
        return info;
    }

    public String getUID() {
        return info != null ? info.getUID() : null;
    }

    /**
     * Replacing the Info block changes what getUID and equals report for this instance.
     */
    public void setInfo(Info info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ServerSettingsInfo) {
            ServerSettingsInfo obj = (ServerSettingsInfo) o;
            // Both Info blocks null gives true, and exactly one null gives false.
            if (info == null || obj.getInfo() == null) return info == obj.getInfo();
            try {
                Date old = FormatterBuilder.getSimpleFormat().parse(this.getInfo().getLastUpdate());
                Date news = FormatterBuilder.getSimpleFormat().parse(obj.getInfo().getLastUpdate());

                // A last update earlier or later than this one's, even by a second, returns false
                // without calling Info.equals.
                if (news.before(old)) return false;
                if (news.after(old)) return false;

                boolean result = info.equals(obj.getInfo());
                return result;
            } catch (ParseException e) {
                // A last-update string that fails to parse is logged, and the method then returns
                // false.
                e.printStackTrace();
            }
        }
        return false;
    }
}
