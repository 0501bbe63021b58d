/*
 * Submits a ProcessPayment to the FxBankApi makePayment call and returns the resulting
 * LinkPayment, keeping the base class's default retry policy.
 */
package org.fendarel.libertex.network.requests.fxbankpayment;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.entity.payments.LinkPayment;
import org.fendarel.libertex.domain.model.rest.entity.payments.ProcessPayment;

public class MakePaymentRequest extends BaseFxBankPaymentRequest<LinkPayment, ProcessPayment> {

    public MakePaymentRequest(ProcessPayment processPayment) {
        super(LinkPayment.class, processPayment);
    }

    @Override
    public LinkPayment loadDataFromNetworkImpl() throws Exception {
        // The FX session id is read from AuthDataContext when the request runs, not when it is
        // constructed.
        return getService().makePayment(
                LxApplication.getCurrentLxConfig().buildFxBasicPayment(),
                AuthDataContext.getInstance().getxFxSessionId(), getData());
    }
}
