/*
 * Android service that runs RoboSpice Retrofit requests against RestApi, using up to five worker
 * threads and a Gson converter. The base URL lives in a static Endpoint shared by all instances:
 * initApi picks the saved server config at injection, and onUpdate repoints it when an UPDATE
 * broadcast names a new config. Both getServerUrl and createRestAdapterBuilder read that endpoint
 * directly. When the request processor reports that all requests are done, the service stops
 * itself.
 */
package org.fendarel.libertex.network.rest;

import com.octo.android.robospice.request.RequestProcessorListener;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.Receiver;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.policy.LxAbstractService;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.converter.Converter;

@EService
public class RestService extends LxAbstractService {
    /**
     * Created once and afterwards repointed in place with changeUrl, so the same object survives
     * config changes.
     */
    private static Endpoint sAPIEndpoint;

    private static final int THREADS_COUNT = 5;

    @Receiver(actions = ".UPDATE")
    void onUpdate(@Receiver.Extra(value = "config") int config) {
        // Checks the index first: an unknown config is logged and dropped, so an update never
        // reaches the removeApp fallback in initWithConfig.
        try {
            obtainServConfig(config);
        } catch (ArrayIndexOutOfBoundsException e) {
            LxLog.d("Ignoring update with unknown config index: " + config);
            return;
        }
        initWithConfig(config);
    }

    @AfterInject
    public void initApi() {
        int server = PrefUtils.getDictPref().serviceConfigPair().get();
        initWithConfig(server);
    }

    void initWithConfig(int config) {
        AccountType accountType = AuthDataContext.getInstance().getAccountType();

        LxApiConfig serverConfig;

        try {

            serverConfig = obtainServConfig(config);

        } catch (ArrayIndexOutOfBoundsException e) {

            // On an out-of-range index, removeApp runs and the lookup is retried once; a second
            // failure propagates the exception to the caller.
            LxApplication_.getInstance().removeApp();

            serverConfig = obtainServConfig(config);

        }

        String url;
        // Demo accounts get the demo URL; every other account type falls to the real URL.
        switch (accountType) {
            case Demo:
                url = serverConfig.buildDemoUrl();
                break;
            default:
                url = serverConfig.buildRealUrl();
                break;
        }

        // The first call creates the endpoint, and later calls only change its URL.
        if (sAPIEndpoint == null) {
            sAPIEndpoint = Endpoints.newReliableEndpoint(url, RestService.class.getName());
        } else {
            sAPIEndpoint.changeUrl(url);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(RestApi.class);
    }

    @Override
    protected String getServerUrl() {
        return sAPIEndpoint.getUrl();
    }

    @Override
    protected Converter createConverter() {
        return GsonFactory.provideGsonConverter();
    }

    @Override
    protected RequestProcessorListener createRequestProcessorListener() {
        return new RequestListener();
    }

    @Override
    public int getThreadCount() {
        return THREADS_COUNT;
    }



    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        // Passes the shared Endpoint object rather than a fixed URL string.
        RestAdapter.Builder adapter = new RestAdapter.Builder()
                .setEndpoint(sAPIEndpoint)
                .setConverter(GsonFactory.provideGsonConverter());


        return adapter;
    }



    private class RequestListener implements RequestProcessorListener {

        @Override
        public void allRequestComplete() {
            LxLog.d("Stopping. All request completed");
            // Stops the service once the processor reports no pending requests.
            stopSelf();
        }

        @Override
        public void requestsInProgress() {
        }
    }


}
