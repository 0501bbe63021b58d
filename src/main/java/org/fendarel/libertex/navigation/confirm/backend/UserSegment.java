/*
 * Copies the phone or passport value entered on the confirm screen into a Profile, which is then
 * sent as an update.
 */
package org.fendarel.libertex.navigation.confirm.backend;

import android.text.TextUtils;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.navigation.confirm.model.ConfirmModel;

@EBean
public class UserSegment {

    public void init() {

    }

    //подготовка сущности для обновления: phone и passport
    public Profile getUpdateProfile(Profile profile, ConfirmModel formData) {
        if (formData.getValuePhone() != null && ! formData.getValuePhone().isEmpty())
            profile.setPhone(formData.getValuePhone());
        if (! TextUtils.isEmpty(formData.getValuePassword()))
            profile.setPassport(formData.getValuePassword());
        return profile;
    }
}
