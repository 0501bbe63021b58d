/*
 * Submits profile-validation data by sending UpdateProfileConfirmRequestData to the profile
 * endpoint with a JSON utf-8 content type and the current xFxSessionId, returning
 * UpdateProfileResponseData.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.confirm.UpdateProfileConfirmRequestData;
import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class UpdateProfileConfirmRequest extends BaseFxBankPaymentRequest<UpdateProfileResponseData, UpdateProfileConfirmRequestData> {

    public UpdateProfileConfirmRequest(UpdateProfileConfirmRequestData requestData) {
        super(UpdateProfileResponseData.class, requestData);
    }

    @Override
    public UpdateProfileResponseData loadDataFromNetworkImpl() throws Exception {
        // The parameter order is config value, content type, session id, then body; this matches
        // updateProfile but not getEngagementBonus.
        return getService().updateProfileValidation(LxApplication.getCurrentLxConfig().buildFxBasicProfile(),
                "application/json; charset=utf-8",
                AuthDataContext.getInstance().getxFxSessionId(), getData());
    }
}
