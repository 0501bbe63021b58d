/*
 * Wraps the Info block Gson maps from the "Info" key and exposes its UID through a null check.
 * equals parses this and the other object's LastUpdate with FormatterBuilder.getSimpleFormat and
 * defers to Info.equals only when neither date is before or after the other.
 */
package org.fendarel.libertex.domain.model.terminal.info;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

/**
 * Менеджер.
 */
public class ManagerDataInfo
{
    @SerializedName("Info")
    private Info info;

    public Info getInfo() {
        return info;
    }

    public String getUID() {
        // Returns null when Info was absent from the JSON, instead of throwing.
        return info != null ? info.getUID() : null;
    }

    /**
     * True when the other's LastUpdate is the same as this one's, with equal Info. An earlier,
     * later or unparseable date gives false.
     */
    @Override
    public boolean equals(Object o) {
        // Initialised false so that a ParseException, caught and printed, falls through to return
        // false.
        boolean result = false;
        if (o instanceof ManagerDataInfo) {
            ManagerDataInfo obj = (ManagerDataInfo) o;
            try {
                Date dateInfo = FormatterBuilder.getSimpleFormat().parse(this.getInfo().getLastUpdate());
                Date newDate = FormatterBuilder.getSimpleFormat().parse(obj.getInfo().getLastUpdate());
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
