/*
 * Runs the background REST service for authentication calls. It resolves a base URL from a
 * numbered server configuration and the current account type, and keeps it in a static Endpoint
 * shared by all instances. initApi sets it from the stored preference. onUpdate re-points it for
 * valid update indexes and sends no broadcast afterwards. getServerUrl and every adapter read that
 * endpoint, so initWithConfig has to run first.
 */
package org.fendarel.libertex.network.auth;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.Receiver;
import org.fendarel.libertex.common.LxApplication_;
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

/**
 * Interface for interaction with auth api
 *
 */
@EService
public class AuthenticateService extends LxAbstractService {

    /**
     * Two worker threads, reported to the base service through getThreadCount.
     */
    private static final int   THREADS_COUNT = 2;
    /**
     * Null until the first initWithConfig; after that it is shared by every instance and only
     * changed through changeUrl.
     */
    private static       Endpoint sAPIEndpoint = null;

    @Receiver( actions = ".UPDATE" )
    void onUpdate( @Receiver.Extra int config ) {
        try {
            // Used only as an index check: an out-of-range config makes the method return silently
            // and keep the current URL.
            obtainServConfig( config );
        } catch (ArrayIndexOutOfBoundsException ex) {
            return;
        }
        initWithConfig( config );
    }

    @AfterInject
    public void initApi() {
        // Reads the persisted config index; AuthenticateService_ calls this before the base
        // onCreate.
        int config = PrefUtils.getDictPref().serviceConfigPair().get();
        initWithConfig( config );
    }

    void initWithConfig( final int config ) {
        final AccountType accountType = AuthDataContext.getInstance().getAccountType();
        LxApiConfig restApiConfig;
        try {
            // An invalid index triggers removeApp and one retry with the same index; a second
            // failure propagates to the caller.
            restApiConfig = obtainServConfig(config);
        } catch (ArrayIndexOutOfBoundsException ex) {
            LxApplication_.getInstance().removeApp();
            restApiConfig = obtainServConfig(config);
        }
        String url;

        // Demo picks the demo URL, and Real or any other type picks the real URL. A null account
        // type throws a NullPointerException straight to the caller.
        switch (accountType) {
            case Demo:
                url = restApiConfig.buildDemoUrl();
                break;
            case Real:
            default:
                url = restApiConfig.buildRealUrl();
                break;
        }

        // Created once under this class's name; later calls change the URL on the existing object.
        if (sAPIEndpoint==null) {
            sAPIEndpoint = Endpoints.newReliableEndpoint(url, AuthenticateService.class.getName());
        }
        else sAPIEndpoint.changeUrl(url);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AuthApi is registered after the base service finishes creating.
        addRetrofitInterface( AuthApi.class );
    }

    @Override
    protected String getServerUrl() {
        // Throws if initWithConfig has not yet created the endpoint.
        return sAPIEndpoint.getUrl();
    }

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
        // Gives the builder the shared endpoint object, not its current URL string.
        return new RestAdapter.Builder().
                setEndpoint( sAPIEndpoint ).
                setConverter( GsonFactory.provideGsonConverter() );
    }

}
