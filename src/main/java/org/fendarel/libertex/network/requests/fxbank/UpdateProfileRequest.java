/*
 * Updates the user profile by sending UpdateProfileRequestData to the public API with a JSON utf-8
 * content type and the current xFxSessionId, and returns UpdateProfileResponseData.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.registration.UpdateProfileRequestData;
import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class UpdateProfileRequest extends BaseFxBankPaymentRequest<UpdateProfileResponseData, UpdateProfileRequestData> {

    public UpdateProfileRequest(UpdateProfileRequestData requestData) {
        super(UpdateProfileResponseData.class, requestData);
    }

    @Override
    public UpdateProfileResponseData loadDataFromNetworkImpl() throws Exception {
        // This uses the public-API config value, whereas the validation step in
        // UpdateProfileConfirmRequest targets the profile endpoint.
        return getService().updateProfile(LxApplication.getCurrentLxConfig().buildFxBasicPublicApi(),
                "application/json; charset=utf-8", AuthDataContext.getInstance().getxFxSessionId(), getData());
    }
}
