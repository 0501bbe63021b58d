/*
 * Abstract base for profile responses: an errors array under the JSON key "errors" and a Profile,
 * both public fields with matching accessors. Two subclasses add nothing and differ only in type.
 */
package org.fendarel.libertex.domain.model.fxbank.entity;

import com.google.gson.annotations.SerializedName;

import org.fendarel.libertex.domain.model.fxbank.ErrorMessageFxBank;
import org.fendarel.libertex.domain.model.fxbank.Profile;

public abstract class GetBaseProfile {
    @SerializedName("errors")
    public ErrorMessageFxBank[] errors;
    public Profile profile;

    public ErrorMessageFxBank[] getErrors() {
        return errors;
    }

    public void setErrors(ErrorMessageFxBank[] errors) {
        this.errors = errors;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
