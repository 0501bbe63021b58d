/*
 * Fetches payment information from the FxBankApi service, using a terminal value built from the
 * current app config, with ping-style retries.
 */
package org.fendarel.libertex.network.requests.fxbankpayment;

import java.util.Locale;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.locale.LxLocale;
import org.fendarel.libertex.domain.model.rest.entity.payments.Payments;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;

public class GetPaymentFxBankRequest extends BaseFxBankPaymentRequest<Payments, String> {

    public GetPaymentFxBankRequest() {
        super(Payments.class,
                LxLocale.instance().findIsoByLocaleCode(Locale.getDefault()));
        setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public Payments loadDataFromNetworkImpl() throws Exception {

        return getService().getPaymentInfo(
                LxApplication.getCurrentLxConfig().buildFxBasicTerminal());
    }
}
