/*
 * Gson model that pairs a FeatureData list of feature ids, read from the JSON key Data, with an
 * Info block read from Info.
 */
package org.fendarel.libertex.domain.model.terminal.feature;

import com.google.gson.annotations.SerializedName;

import org.fendarel.libertex.domain.model.terminal.common.Info;

public class Feature {

    @SerializedName("Data")
    private FeatureData data;
    @SerializedName("Info")
    private Info info;

    public FeatureData getData() {
        return data;
    }

    public Info getInfo() {
        return info;
    }
}
