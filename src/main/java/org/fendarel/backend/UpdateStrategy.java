/*
 * Update strategies that Gson reads from the JSON strings "onDeploy", "onStart" and "regular".
 */
package org.fendarel.backend;

import com.google.gson.annotations.SerializedName;

public enum UpdateStrategy {

    @SerializedName("onDeploy")
    ON_DEPLOY,
    @SerializedName("onStart")
    ON_START,
    @SerializedName("regular")
    REGULAR

}
