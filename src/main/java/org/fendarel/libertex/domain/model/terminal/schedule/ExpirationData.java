/*
 * Holds a Gson-mapped expiration payload: the JSON object under "Data" carries an array under
 * "Schedules", and each entry is read as an ExpirationDataSchedules.
 */
package org.fendarel.libertex.domain.model.terminal.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpirationData implements Serializable {

    @SerializedName("Data")
    private ScheduleData data;

    public ScheduleData getData() {
        return data;
    }

    /**
     * This nested type is distinct from the top-level ScheduleData in this package, and inside
     * this class the simple name refers to this nested one.
     */
    public static class ScheduleData {
        @SerializedName("Schedules")
        private ExpirationDataSchedules[] schedules;

        public ExpirationDataSchedules[] getSchedules() {
            return schedules;
        }

    }
}
