/*
 * Runs a background request service for FxBankApi calls and reports a thread count of three. It
 * takes its base URL from the application's current configuration. A static endpoint is built on
 * first setup, and later only its URL changes, so the adapter builder and getServerUrl keep
 * reading the same object. Each .UPDATE broadcast re-reads the current configuration, and the
 * service stops itself when all requests are done.
 */
package org.fendarel.libertex.network.fxbank;

import com.octo.android.robospice.request.RequestProcessorListener;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.Receiver;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.policy.LxAbstractService;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.converter.Converter;

@EService
public class FxBankRestService extends LxAbstractService {

    private static final int THREADS_COUNT = 3;

    private static Endpoint sAPIEndpoint;

    @Override
    public int getThreadCount() {
        return THREADS_COUNT;
    }

    @Receiver(actions = ".UPDATE")
    void onUpdate(){
        initApi();
    }

    @AfterInject
    void initApi(){
        // No index is involved here, so there is no out-of-range recovery as in the data-layer
        // service.
        LxApiConfig config = LxApplication.getCurrentLxConfig();
        String restUrl = config.obtainFxBankUrl();

        if(sAPIEndpoint == null) {
            sAPIEndpoint = Endpoints.newReliableEndpoint(restUrl, FxBankRestService.class.getName());
        } else {
            sAPIEndpoint.changeUrl(restUrl);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(FxBankApi.class);
    }

    @Override
    protected RequestProcessorListener createRequestProcessorListener() {
        return new RequestListener();
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(sAPIEndpoint)
                .setConverter(GsonFactory.provideGsonConverter())
                ;
        return builder;
    }

    @Override
    protected Converter createConverter() {
        return GsonFactory.provideGsonConverter();
    }

    @Override
    protected String getServerUrl() {
        // Reads sAPIEndpoint, which is null until initApi has run at least once.
        return sAPIEndpoint.getUrl();
    }

    private class RequestListener implements RequestProcessorListener {
        @Override
        public void allRequestComplete() {
            LxLog.d("Stopping. All request completed");
            // Stops the service when the base reports that all requests are complete.
            // requestsInProgress does nothing.
            stopSelf();
        }

        @Override
        public void requestsInProgress() {}
    }
}
