/*
 * Carries one Integer UID from the "UID" JSON key; null when absent.
 */
package org.fendarel.libertex.domain.model.terminal.instrument;

import com.google.gson.annotations.SerializedName;

public class RatingDataUID {

    @SerializedName("UID")
    private Integer UID;

    public Integer getUID() {
        return UID;
    }
}
