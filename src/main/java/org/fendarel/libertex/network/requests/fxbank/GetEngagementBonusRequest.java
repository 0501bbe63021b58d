/*
 * Requests the engagement bonus by sending EngagementRequestData to the profile endpoint with the
 * current xFxSessionId, returning UpdateProfileResponseData.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.confirm.EngagementRequestData;
import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class GetEngagementBonusRequest extends BaseFxBankPaymentRequest<UpdateProfileResponseData, EngagementRequestData> {
    public GetEngagementBonusRequest(EngagementRequestData data){
        super(UpdateProfileResponseData.class, data);
    }

    @Override
    public UpdateProfileResponseData loadDataFromNetworkImpl() throws Exception {
        // Argument order here is config value, session id, then content type, which differs from
        // the profile-update requests that pass the content type before the session id.
        UpdateProfileResponseData response = getService().getEngagementBonus(LxApplication.getCurrentLxConfig().buildFxBasicProfile(), AuthDataContext.getInstance().getxFxSessionId(), "application/json", getData());
        return response;
    }
}
