/*
 * Copies account ids and the real account's deposit flag from a data-layer reply into
 * AuthDataContext, then posts two events. The id, type and deposit arrays are read as parallel
 * arrays, where index 0 is the account the reply treats as current.
 */
package org.fendarel.libertex.domain.services.datalayer.handler;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.services.RequestHandlerBase;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;

public class GetDataLayerHandler extends RequestHandlerBase<DataLayer> {
    @Override
    public void onRequestSuccess(DataLayer dataLayer) {
        // When the first type is Demo, index 0 holds the demo id and index 1 holds the real id and
        // deposit flag. This branch needs at least two entries in the id and deposit arrays.
        // Example: ids {"12","34"} give demo 12 and real 34.
        if (dataLayer.getCustomerAccounts().getAccountType()[0].equals(AccountType.Demo.toString())) {
            AuthDataContext.getInstance().setDemoId(NumberFormatter.parseStringToInt(dataLayer.getCustomerAccounts().getCistomerAccountId()[0]));
            AuthDataContext.getInstance().setRealId(NumberFormatter.parseStringToInt(dataLayer.getCustomerAccounts().getCistomerAccountId()[1]));
            AuthDataContext.getInstance().setCustomerAccountIsDepositInReal(NumberFormatter.parseStringToInt(dataLayer.getCustomerAccounts().getIsDeposit()[1]));
        } else {
            // When the first type is not Demo, index 0 is the real account. The demo id is set
            // only when exactly two ids exist. Example: ids {"34"} set real 34 and leave the demo
            // id as it was.
            if (dataLayer.getCustomerAccounts().getCistomerAccountId().length == 2) {
                AuthDataContext.getInstance().setDemoId(NumberFormatter.parseStringToInt(dataLayer.getCustomerAccounts().getCistomerAccountId()[1]));
            }
            AuthDataContext.getInstance().setRealId(NumberFormatter.parseStringToInt(dataLayer.getCustomerAccounts().getCistomerAccountId()[0]));
            AuthDataContext.getInstance().setCustomerAccountIsDepositInReal(NumberFormatter.parseStringToInt(dataLayer.getCustomerAccounts().getIsDeposit()[0]));
        }
        // The plain event goes out first, then Success with the full data layer, so listeners see
        // them in that order.
        this.getBus().post(new AccountEvent.From.GetDataLayer());
        this.getBus().post(new AccountEvent.From.GetDataLayer.Success(dataLayer));
    }

    @Override
    protected void onRequestFailureHook(SpiceException spiceException, ErrorMessage errorMessage) {

    }
}
