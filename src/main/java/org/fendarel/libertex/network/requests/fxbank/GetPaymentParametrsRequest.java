/*
 * Fetches payment parameters by sending PaymentParametrRequestData to the payment endpoint built
 * from the current config, together with the xFxSessionId and a JSON content type, and returns
 * PaymentResponseData.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.PaymentParametrRequestData;
import org.fendarel.libertex.domain.model.fxbank.entity.PaymentResponseData;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class GetPaymentParametrsRequest extends BaseFxBankPaymentRequest<PaymentResponseData, PaymentParametrRequestData> {
    public GetPaymentParametrsRequest(PaymentParametrRequestData data){
        super(PaymentResponseData.class, data);
    }

    @Override
    public PaymentResponseData loadDataFromNetworkImpl() throws Exception {
        // The response is returned as received; any server-side error is left to the service
        // layer, since nothing here checks it.
        PaymentResponseData response = getService().getPaymentParameters(LxApplication.getCurrentLxConfig().buildFxBasicPayment(), AuthDataContext.getInstance().getxFxSessionId(), "application/json", getData());
        return response;
    }
}
