/*
 * Holds a single UID string, given at construction and returned by getUID.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

public class ResultRatingInfo {

    String UID;

    public ResultRatingInfo(String UID) {
        this.UID = UID;
    }

    public String getUID() {
        return UID;
    }
}
