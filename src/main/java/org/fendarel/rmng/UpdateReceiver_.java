/*
 * Routes each broadcast by its action to an UpdateReceiver handler, after the parent has stored
 * the context.
 */
package org.fendarel.rmng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UpdateReceiver_ extends UpdateReceiver {
    public final static String ACTIONS_ON_UPDATE = ".UPDATE";

    public final static String CONFIG_EXTRA = "config";

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);

        final String action = intent.getAction();
        if (ACTIONS_ON_CONNECTION_STATE_CHANGED.equals(action)) {
            onConnectionStateChanged();
        } else if (ACTIONS_ON_UPDATE.equals(action)) {
            // A missing extras bundle is replaced by an empty one, so getInt yields 0 and config 0
            // is applied.
            Bundle extras = intent.getExtras() != null ? intent.getExtras()
                    : new Bundle();
            int config = extras.getInt(CONFIG_EXTRA);
            onUpdate(config);
        }
    }

    private void init_(Context context) {
    }

    /**
     * Same string as ConnectivityManager.CONNECTIVITY_ACTION.
     */
    public final static String ACTIONS_ON_CONNECTION_STATE_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";
}
