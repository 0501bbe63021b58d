/*
 * Holds the integer feature ids that Gson reads from the JSON key FeatureID.
 */
package org.fendarel.libertex.domain.model.terminal.feature;

import com.google.gson.annotations.SerializedName;

public class FeatureData {

    @SerializedName("FeatureID")
    private int[] listFeatureId;

    public int[] getListFeatureId() {
        return listFeatureId;
    }
}
