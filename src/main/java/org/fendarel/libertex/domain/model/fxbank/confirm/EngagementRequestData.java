/*
 * Wraps a PhoneData in its profile field, which only the constructor sets.
 */
package org.fendarel.libertex.domain.model.fxbank.confirm;

public class EngagementRequestData {
    private PhoneData profile;

    public EngagementRequestData(PhoneData profile) {
        this.profile = profile;
    }
}
