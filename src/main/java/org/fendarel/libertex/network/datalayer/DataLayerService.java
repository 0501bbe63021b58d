/*
 * Runs a background request service for DataLayerApi calls and resolves their base URL from a
 * numbered server configuration. A static endpoint is built the first time a configuration is
 * applied, and after that only its URL is swapped. Both createRestAdapterBuilder and getServerUrl
 * read this same object. The index comes from preferences at injection time and from update
 * broadcasts later.
 */
package org.fendarel.libertex.network.datalayer;

import com.octo.android.robospice.request.RequestProcessorListener;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.Receiver;
import org.fendarel.libertex.common.LxApplication;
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
public class DataLayerService extends LxAbstractService {

    private static final int THREADS_COUNT = 1;

    private static Endpoint sAPIEndpoint;

    @Override
    public int getThreadCount() {
        return THREADS_COUNT;
    }

    /**
     * Checks the broadcast index before applying it. An index that obtainServConfig rejects with
     * ArrayIndexOutOfBoundsException is logged and dropped, so a bad broadcast never reaches the
     * reset path in initWithConfig.
     */
    @Receiver(actions = ".UPDATE")
    void onUpdate(@Receiver.Extra("config") int serverConfig) {
        try {
            obtainServConfig(serverConfig);
        } catch (ArrayIndexOutOfBoundsException ex) {
            LxLog.d("Ignoring update with unknown config index " + serverConfig);
            return;
        }
        initWithConfig(serverConfig);
    }

    @AfterInject
    public void initApi(){
        // This must run before getServerUrl or createRestAdapterBuilder, since both read
        // sAPIEndpoint and it stays null until the first initWithConfig.
        int config = PrefUtils.getDictPref().serviceConfigPair().get();
        initWithConfig(config);
    }

    void initWithConfig(int serverConfig) {
        LxApiConfig config;
        try {
            config = obtainServConfig(serverConfig);
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Stored config index is out of range: reset the app and retry
            LxApplication application = LxApplication_.getInstance();
            // The retry uses the same index and sits outside the try, so a second
            // ArrayIndexOutOfBoundsException leaves this method with sAPIEndpoint unchanged.
            application.removeApp();
            config = obtainServConfig(serverConfig);
        }
        String restUrl = config.obtainDataLayerUrl();

        // The endpoint is built once, and later calls only change the URL on that same object.
        if(sAPIEndpoint == null) {
            sAPIEndpoint = Endpoints.newReliableEndpoint(restUrl, DataLayerService.class.getName());
        } else {
            sAPIEndpoint.changeUrl(restUrl);
        }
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
        return sAPIEndpoint.getUrl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(DataLayerApi.class);
    }

    private class RequestListener implements RequestProcessorListener {
        @Override
        public void allRequestComplete() {
            LxLog.d("Stopping. All request completed");
            // Stops the service once the base reports that all requests are complete.
            // requestsInProgress does nothing.
            stopSelf();
        }

        @Override
        public void requestsInProgress() {}
    }
}
