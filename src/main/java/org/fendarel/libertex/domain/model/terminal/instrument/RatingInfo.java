/*
 * Response envelope: Gson maps the "Result" object to ResultRatingInfo and "Error" to a string,
 * read back through getters; either is null when its key is missing.
 */
package org.fendarel.libertex.domain.model.terminal.instrument;

import com.google.gson.annotations.SerializedName;

import org.fendarel.libertex.domain.model.terminal.rating.ResultRatingInfo;

public class RatingInfo {

    @SerializedName("Result")
    private ResultRatingInfo result;

    @SerializedName("Error")
    private String error;

    public String getError() {
        return error;
    }

    public ResultRatingInfo getResult() {
        return result;
    }
}
