package org.fendarel.libertex.domain.model.registration;

import org.fendarel.libertex.domain.model.fxbank.Profile;

/**
 * Body of a profile update: the profile under "profile".
 */
public class UpdateProfileRequestData {
    private Profile profile;

    public UpdateProfileRequestData(Profile profile) {
        this.profile = profile;
    }
}
