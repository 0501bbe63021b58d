package org.fendarel.libertex.network.policy;

import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.common.data.LxApiData;

@SuppressWarnings("UnusedDeclaration")
public abstract class LxAbstractService extends RetrofitGsonSpiceService {

    public static final String UPDATE = ".UPDATE";

    /**
     * Returns the config at index server. A null root or null config array raises
     * NullPointerException, which falls back to a new default LxApiConfig.
     */
    protected static LxApiConfig obtainServConfig(final int server) {
        LxApiConfig config;
        try {
            LxApiData lxRoot = LxApplication.getLxRoot();
            config = lxRoot.getConfigs()[server];
        } catch (NullPointerException ex) {
            config = new LxApiConfig();
        }
        return config;
    }
}
