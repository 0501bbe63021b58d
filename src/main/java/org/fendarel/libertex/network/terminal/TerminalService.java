/*
 * Configures a request service for TerminalApi that reports a thread count of three and builds its
 * Retrofit RestAdapter with a Gson converter and a static endpoint shared by all instances.
 * initApi reads the selected server index from preferences and builds the terminal URL from that
 * server's config. It then either creates the endpoint or points the existing one at the new URL,
 * and it runs after injection and again on each .UPDATE broadcast. When the request processor
 * reports that all requests are complete, the service stops itself.
 */
package org.fendarel.libertex.network.terminal;

import com.octo.android.robospice.request.RequestProcessorListener;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.Receiver;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.policy.LxAbstractService;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.converter.Converter;

@EService
public class TerminalService extends LxAbstractService {
    private static final int THREADS_COUNT = 3;
    /**
     * Shared static state: createRestAdapterBuilder and getServerUrl both read it, so initApi must
     * have run before either is used.
     */
    private static Endpoint sAPIEndpoint;

    @Override
    protected Converter createConverter() {
        return GsonFactory.provideGsonConverter();
    }

    @Override
    public int getThreadCount() {
        return THREADS_COUNT;
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(sAPIEndpoint)
                .setConverter(GsonFactory.provideGsonConverter());
        return builder;
    }

    @Receiver(actions = ".UPDATE")
    void onUpdate() {
        initApi();
    }

    @AfterInject
    void initApi() {
        int server = PrefUtils.getDictPref().serviceConfigPair().get();
        LxApiConfig config;
        // If the lookup for the stored index throws ArrayIndexOutOfBoundsException, removeApp is
        // called and the same index is tried once more. A second failure propagates out of
        // initApi.
        try {
            config = obtainServConfig(server);
        } catch (ArrayIndexOutOfBoundsException e) {
            LxApplication_.getInstance().removeApp();
            config = obtainServConfig(server);
        }
        String url = config.buildTermUrl();

        // The first call creates the endpoint. Later calls only change its URL and keep the same
        // object that adapters were given.
        if (sAPIEndpoint == null) {
            sAPIEndpoint = Endpoints.newReliableEndpoint(url, TerminalService.class.getName());
        } else {
            sAPIEndpoint.changeUrl(url);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base setup in super.onCreate, so TerminalApi requests are registered with
        // an initialised service.
        addRetrofitInterface(TerminalApi.class);
    }

    @Override
    protected RequestProcessorListener createRequestProcessorListener() {
        return new RequestListener();
    }

    @Override
    protected String getServerUrl() {
        return sAPIEndpoint.getUrl();
    }

    private class RequestListener implements RequestProcessorListener {
        @Override
        public void allRequestComplete() {
            LxLog.d("Stopping. All request completed");
            // The service therefore ends each time its request queue runs empty.
            TerminalService.this.stopSelf();
        }

        @Override
        public void requestsInProgress() {
        }
    }
}
