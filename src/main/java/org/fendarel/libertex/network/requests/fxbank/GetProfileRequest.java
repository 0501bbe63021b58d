/*
 * Loads the user's profile, picking one of two service calls by the RegistrationType given at
 * construction. Both send only a config value and the current xFxSessionId.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.entity.GetBaseProfile;
import org.fendarel.libertex.navigation.registration.RegistrationType;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class GetProfileRequest extends BaseFxBankPaymentRequest<GetBaseProfile, String> {
    private RegistrationType typeProfile;

    public GetProfileRequest(RegistrationType type) {
        super(GetBaseProfile.class, "");
        this.typeProfile = type;
    }

    @Override
    public GetBaseProfile loadDataFromNetworkImpl() throws Exception {
        GetBaseProfile result;
        // Only CreateAccountAfterFillingAccount (CreateAfterFillingAccount) routes to
        // getNewProfile on the profile endpoint. Every other type, including null, takes the
        // public-API getProfile branch, because == against an enum constant is simply false for
        // null.
        if (typeProfile == RegistrationType.CreateAfterFillingAccount) {
            result = getService().getNewProfile(LxApplication.getCurrentLxConfig().buildFxBasicProfile(), AuthDataContext.getInstance().getxFxSessionId());
        } else {
            result = getService().getProfile(LxApplication.getCurrentLxConfig().buildFxBasicPublicApi(), AuthDataContext.getInstance().getxFxSessionId());
        }
        return result;
    }
}
