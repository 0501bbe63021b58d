/*
 * Gson container that maps each period key, Day through All, to its own Rate subclass. Because
 * each subclass names a different table, each period's figures can be stored separately.
 */
package org.fendarel.libertex.domain.model.terminal.profitability;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profitability implements Serializable {

    /**
     * Any period key missing from the JSON leaves its field, and therefore its getter's result,
     * null.
     */
    @SerializedName("Day")
    private Day day;

    @SerializedName("Week")
    private Week week;

    @SerializedName("Month1")
    private Month1 month1;

    @SerializedName("Month3")
    private Month3 month3;

    @SerializedName("Month6")
    private Month6 month6;

    @SerializedName("Month12")
    private Month12 month12;

    @SerializedName("All")
    private All all;

    public Day getDay() {
        return day;
    }

    public Week getWeek() {
        return week;
    }

    public Month1 getMonth1() {
        return month1;
    }

    public Month3 getMonth3() {
        return month3;
    }

    public Month6 getMonth6() {
        return month6;
    }

    public Month12 getMonth12() {
        return month12;
    }

    public All getAll() {
        return all;
    }
}
