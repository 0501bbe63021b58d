/*
 * Registration reply handler whose waiting-status action posts a StatusWait event carrying the
 * full client info.
 */
package org.fendarel.libertex.domain.services.fxbank;

import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;

public class RegisterClientRequestHandler extends RegisterClientRequestHandlerBase {
    @Override
    protected void actionWaiting(FxBankClientInfo response) {
        getBus().post(new RegistrationEvent.From.StatusWait(response));
    }
}
