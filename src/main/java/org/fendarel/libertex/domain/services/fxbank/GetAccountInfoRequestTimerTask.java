/*
 * Sends one account-info request through the service manager each time the Timer runs it. The
 * handler that posts the status-check event is built once and reused on every run. A private key
 * object tags these requests so that stopRequest can cancel them.
 */
package org.fendarel.libertex.domain.services.fxbank;

import java.util.TimerTask;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.domain.services.RequestHandlerBase;
import org.fendarel.libertex.network.fxbank.FxBankRestService_;
import org.fendarel.libertex.network.requests.fxbank.GetAccountInfoRequest;

import retrofit.client.Response;

public class GetAccountInfoRequestTimerTask extends TimerTask {
    private RequestHandlerBase<Response> responseDataHandler;
    private GetAccountInfoRequest request;
    private LxServiceManager<FxBankRestService_> spiceManager;
    private Object mKey;

    public GetAccountInfoRequestTimerTask(LxServiceManager<FxBankRestService_> spiceManager,
                                          GetAccountInfoRequest request,
                                          boolean isRealAccount) {
        this.responseDataHandler = new GetAccountInfoRequestHandler(isRealAccount);
        this.request = request;
        this.spiceManager =  spiceManager;
        // A new Object per task makes the key unique by identity, so stopRequest cancels only this
        // task's requests and not other Response requests.
        mKey = new Object();
    }

    @Override
    public void run() {
        LxLog.d("GetCurrentFxBankAccountStatusTimerTask run()");
        this.spiceManager.execute(request, mKey, -1L, responseDataHandler);
    }

    /**
     * Cancels by the Response result class plus this task's key. The Timer schedule itself is not
     * touched here.
     */
    public void stopRequest() {
        spiceManager.cancel(Response.class, mKey);
    }
}
