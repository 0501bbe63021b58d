/*
 * Handles account-info replies: when the account is waiting, it posts an event to start checking
 * client status for that account id, with the real/demo flag given at construction.
 */
package org.fendarel.libertex.domain.services.fxbank;

import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;

public class GetAccountInfoRequestHandler extends RegisterClientRequestHandlerBase {
    private boolean isRealAccount;

    public GetAccountInfoRequestHandler(boolean isRealAccount) {
        this.isRealAccount = isRealAccount;
    }

    @Override
    protected void actionWaiting(FxBankClientInfo response) {
        long accountId = response.getAccount().getId();
        getBus().post(new RegistrationEvent.To.StartCheckClientStatus(accountId, isRealAccount));
    }
}
