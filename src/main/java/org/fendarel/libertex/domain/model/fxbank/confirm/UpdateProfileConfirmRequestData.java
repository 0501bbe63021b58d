/*
 * Pairs a ProfileConfirmRequestData with a flag saying whether the phone needs confirming. The
 * constructor sets both, and setters can replace either later.
 */
package org.fendarel.libertex.domain.model.fxbank.confirm;

public class UpdateProfileConfirmRequestData {

    public UpdateProfileConfirmRequestData(ProfileConfirmRequestData profile, boolean needConfirmPhone) {
        this.profile = profile;
        this.needConfirmPhone = needConfirmPhone;
    }

    /**
     * These fields have package access, so other classes in this package can read and write them
     * without the accessors.
     */
    boolean needConfirmPhone;
    ProfileConfirmRequestData profile;

    public boolean isNeedConfirmPhone() {
        return needConfirmPhone;
    }

    public void setNeedConfirmPhone(boolean needConfirmPhone) {
        this.needConfirmPhone = needConfirmPhone;
    }

    public ProfileConfirmRequestData getProfile() {
        return profile;
    }

    public void setProfile(ProfileConfirmRequestData profile) {
        this.profile = profile;
    }
}
