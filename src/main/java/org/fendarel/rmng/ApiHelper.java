/*
 * Builds Retrofit REST clients aimed at the server chosen in preferences. The stored config index
 * selects an entry of the application's config array, and the stored account type decides whether
 * that entry's demo or real URL is used. One static endpoint is created on the first call and
 * repointed on each later call, so every client built here shares it. Responses go through the
 * GsonFactory converter.
 */
package org.fendarel.rmng;

import android.content.Context;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.rmng.thread.RateThreadService;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;

public class ApiHelper {
    private static Endpoint sAPIEndpoint;

    public static <T> T createApi(Context ctx, Class<T> api) {
        // The stored index is used directly as an array position, so a value outside the configs
        // array throws.
        int server = PrefUtils.getDictPref().serviceConfigPair().get();
        LxApiConfig config = LxApplication.getLxRoot().getConfigs()[server];
        AccountType type = AccountType.valueOf(PrefUtils.getLxPref()
                .accountType().get());
        String apiUrlRoot;
        // Only Demo gets the demo URL; every other account type falls through to the real one.
        switch (type) {
        case Demo:
            apiUrlRoot = config.buildDemoUrl();
            break;
        default:
            apiUrlRoot = config.buildRealUrl();
        }

        if (sAPIEndpoint == null) {
            sAPIEndpoint = Endpoints.newReliableEndpoint(apiUrlRoot,
                    RateThreadService.class.getSimpleName());
        } else {
            sAPIEndpoint.changeUrl(apiUrlRoot);
        }

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(sAPIEndpoint)
                .setConverter(GsonFactory.provideGsonConverter())
                .setLogLevel(
                        turnLogs() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build();

        return restAdapter.create(api);
    }

    // Preferences are read, but request logging always stays off
    private static boolean turnLogs() {
        if (PrefUtils.getLogPref().getShowLogsCurrentQuotes().get()) {
            PrefUtils.getLogPref().getShowLogsHistoryQuotes().get();
        }
        return false;
    }
}
