/*
 * Sends ConfirmationRequestData to the FxBankApi profile validation call and returns a
 * ConfirmResponseData; the retry policy stays the base class default.
 */
package org.fendarel.libertex.network.requests.fxbankpayment;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.confirm.ConfirmResponseData;
import org.fendarel.libertex.domain.model.fxbank.confirm.ConfirmationRequestData;

public class ValidationPhoneRequest extends BaseFxBankPaymentRequest<ConfirmResponseData, ConfirmationRequestData> {

    public ValidationPhoneRequest(ConfirmationRequestData data) {
        super(ConfirmResponseData.class, data);
    }

    @Override
    public ConfirmResponseData loadDataFromNetworkImpl() throws Exception {
        // The endpoint value comes from the current config and the FX session id is read at
        // execution time, so both reflect the state when the request runs.
        return getService().validateProfile(
                LxApplication.getCurrentLxConfig().buildFxBasicProfile(),
                AuthDataContext.getInstance().getxFxSessionId(), getData());
    }
}
