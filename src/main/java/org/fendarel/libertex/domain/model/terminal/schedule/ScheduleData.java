/*
 * Gson model of a schedule response: the Info block inherited from SchedulesInfo plus a "Data"
 * array of per-symbol Schedules.
 */
package org.fendarel.libertex.domain.model.terminal.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleData extends SchedulesInfo implements Serializable {

    @SerializedName("Data")
    private Schedules[] data;

    public Schedules[] getData() {
        return data;
    }

    /**
     * Gives the same result as the inherited method: the Info UID, or null when the response had
     * no Info block.
     */
    @Override
    public String getUID() {
        return getInfo() != null ? getInfo().getUID() : null;
    }
}
