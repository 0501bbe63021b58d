/*
 * Starts a data-layer request when the bus delivers a GetDataLayer event. It picks the demo or
 * real request from the account type stored in the AuthDataContext singleton. Both requests use
 * the same handler type, which writes account ids back into that singleton. Nothing is sent while
 * the stored SUID is empty.
 */
package org.fendarel.libertex.domain.services.datalayer;

import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.services.DomainServiceBase;
import org.fendarel.libertex.domain.services.datalayer.handler.GetDataLayerHandler;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.network.datalayer.DataLayerService_;
import org.fendarel.libertex.network.requests.datalayer.GetDataLayerDemoRequest;
import org.fendarel.libertex.network.requests.datalayer.GetDataLayerRealRequest;

public class DataLayerService extends DomainServiceBase<DataLayerService_> {
    public DataLayerService(LxServiceManager<DataLayerService_> spiceManager) {
        super(spiceManager);
    }

    @SuppressWarnings("unused")
    public void onEvent(AccountEvent.To.GetDataLayer e) {
        // getSUID must not return null here, since isEmpty is called on it directly.
        if (!AuthDataContext.getInstance().getSUID().isEmpty()) {
            // Any account type other than Demo takes the real request.
            if (AuthDataContext.getInstance().getAccountType().equals(AccountType.Demo)) {
                GetDataLayerDemoRequest request = new GetDataLayerDemoRequest();
                GetDataLayerHandler handler = new GetDataLayerHandler();
                getSpiceManager().execute(request, handler);
            } else {
                GetDataLayerRealRequest request = new GetDataLayerRealRequest();
                GetDataLayerHandler handler = new GetDataLayerHandler();
                getSpiceManager().execute(request, handler);
            }
        }
    }

    /**
     * Same rule as the chart service: cancelling and sticky-event clearing happen only if
     * something is pending or waiting to launch.
     */
    private void removeAllRequest() {
        if ((getSpiceManager().getPendingRequestCount() + getSpiceManager().getRequestToLaunchCount()) > 0) {
            getSpiceManager().cancelAllRequests();
            getBus().removeAllStickyEvents();
        }
    }
}
