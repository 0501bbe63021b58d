/*
 * Handles two broadcasts. An update carrying a config index stores that server choice and rebuilds
 * the shared API client. A connectivity change starts or stops both rate services. Dispatch to the
 * annotated methods happens in the generated UpdateReceiver_ subclass, after onReceive has saved
 * the context.
 */
package org.fendarel.rmng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.ReceiverAction;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.State;
import org.fendarel.rmng.realtime.RealtimeService;
import org.fendarel.rmng.thread.RateThreadService;

@EReceiver
public class UpdateReceiver extends BroadcastReceiver {
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The connectivity handler reads mContext, so this assignment must run before dispatch.
        mContext = context;
    }

    @ReceiverAction(".UPDATE")
    void onUpdate(@ReceiverAction.Extra final int config) {
        // Update config
        PrefUtils
                .getDictPref()
                .serviceConfigPort()
                .put(Integer.parseInt(LxApplication_.getLxRoot().getConfigs()[config]
                        .getPort()));
        // The index is stored before update because createApi reads it back to choose the URL.
        PrefUtils.getDictPref().serviceConfigPair().put(config);
        LxRMngProvider.update();
    }

    @ReceiverAction(ConnectivityManager.CONNECTIVITY_ACTION)
    void onConnectionStateChanged() {
        switch (State.isConnected(mContext)) {
        case DISCONNECTED:
            LxRMngProvider.stop(mContext, RateThreadService.class);
            LxRMngProvider.stop(mContext, RealtimeService.class);
            break;
        case CONNECTED:
            LxRMngProvider.start(mContext, RateThreadService.class);
            LxRMngProvider.start(mContext, RealtimeService.class);
            break;
        default:
            // Nothing
        }
    }
}
