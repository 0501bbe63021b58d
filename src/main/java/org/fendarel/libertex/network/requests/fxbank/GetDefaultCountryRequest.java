/*
 * Asks the service's geo-IP endpoint for the default country and returns DefaultCountryData; no
 * session id is involved.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.domain.model.fxbank.entity.DefaultCountryData;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class GetDefaultCountryRequest extends BaseFxBankPaymentRequest<DefaultCountryData, String> {

    public GetDefaultCountryRequest() {
        super(DefaultCountryData.class, "");
    }

    @Override
    public DefaultCountryData loadDataFromNetworkImpl() throws Exception {
        // A new empty Object is passed as the body argument, and the stored empty-string data is
        // not sent.
        return getService().getGeoIpData(LxApplication.getCurrentLxConfig().buildFxBasicV3(), "application/json", new Object());
    }
}
