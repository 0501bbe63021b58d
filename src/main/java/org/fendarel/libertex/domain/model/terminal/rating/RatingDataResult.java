package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of a rating reply, holding the Error string and the RatingData under Result, with
 * no setters.
 */
public class RatingDataResult {

    @SerializedName("Error")
    private String error;

    @SerializedName("Result")
    private RatingData result;

    public String getError() {
        return error;
    }

    public RatingData getResult() {
        return result;
    }
}
