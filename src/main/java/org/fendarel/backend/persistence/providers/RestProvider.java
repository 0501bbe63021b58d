/*
 * Builds the Retrofit client for the dictionaries API. onInject reads the stored server index,
 * picks that config from the application's config array, derives the terminal URL and points the
 * endpoint at it. It then rebuilds the adapter and API proxy. api returns null until onInject has
 * run.
 */
package org.fendarel.backend.persistence.providers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.backend.persistence.TraverseService;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.common.data.LxApiData;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.jetbrains.annotations.Contract;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.android.MainThreadExecutor;
import retrofit.converter.Converter;

@EBean
public class RestProvider {

    private ExecutorService mCachedExecutor;
    private Endpoint mAPIEndpoint;

    @RootContext
    protected TraverseService mContext;
    private String url;

    public String getUrl() {
        return url;
    }

    @AfterInject
    public void onInject() {
        // Stored index of the server config to use.
        int num = PrefUtils.getDictPref().serviceConfigPair().get();
        LxApiConfig apiConfig;
        try {
            apiConfig = obtainServConfig(num);
            LxLog.e("qa dictionary ", String.valueOf(num));
        } catch (ArrayIndexOutOfBoundsException e){
            // stored server index is not among the configs: reset the app and retry with the
            // default index 0
            LxApplication_.getInstance().removeApp();
            num = 0;
            apiConfig = obtainServConfig(num);
        }
        // Kept so getUrl can report the address actually in use.
        url = apiConfig.buildTermUrl();
        LxLog.e("qa dictionary ", url);
        // Only the first call creates the endpoint. Later calls retarget the same endpoint object
        // to the new URL.
        if (mAPIEndpoint == null)
            mAPIEndpoint = Endpoints.newReliableEndpoint(url, TraverseService.class.getName());
        else
            mAPIEndpoint.changeUrl(url);

        initRestService();
    }

    private DictionariesApi mApi;

    public DictionariesApi api() {
        return mApi;
    }

    /**
     * Expects initRestService to have run, otherwise mCachedExecutor is still null.
     */
    void stopAll() {
        mCachedExecutor.shutdown();
    }

    /**
     * An index outside the config array throws ArrayIndexOutOfBoundsException, which onInject
     * catches. For example, with three configs the valid indices are 0, 1 and 2, and a stored 3
     * throws.
     */
    protected static LxApiConfig obtainServConfig(int needService) {
        LxApiData lxRoot = LxApplication.getLxRoot();
        return lxRoot.getConfigs()[needService];
    }

    /**
     * Each build shuts down the previous pool, which lets queued tasks finish but accepts no new
     * ones, and creates a fresh cached pool.
     */
    protected RestAdapter.Builder createRestAdapterBuilder() {
        if (mCachedExecutor != null)
            mCachedExecutor.shutdown();
        mCachedExecutor = Executors.newCachedThreadPool();

        // Requests run on the cached pool. Retrofit callbacks are delivered on the Android main
        // thread.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(mAPIEndpoint)
                .setExecutors(mCachedExecutor, new MainThreadExecutor())
                .setConverter(createConverter());

        return builder;
    }

    void initRestService() {
        final RestAdapter adapter = createRestAdapterBuilder().build();
        // mApi is replaced on every rebuild. Code holding the previous proxy keeps using it.
        mApi = adapter.create(DictionariesApi.class);
    }

    @Contract(" -> !null")
    private Converter createConverter() {
        return GsonFactory.provideGsonConverter();
    }

}
