/*
 * Dispatches each received intent by its action string to the matching UpdateReceiver method,
 * after the base onReceive has stored the context; intents with other actions do nothing.
 */
package org.fendarel.backend.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UpdateReceiver_
    extends UpdateReceiver
{

    /**
     * Action strings compared with equals against each intent's action; they repeat the values
     * used in UpdateReceiver.
     */
    public static final String ACTIONS_ON_RESET = ".RESET";
    public static final String ACTIONS_ON_SWITCH = ".SWITCH";
    public static final String ACTIONS_ON_UPDATE = ".UPDATE";
    public static final String CONFIG_EXTRA = "config";
    public static final String ACTIONS_ON_CONNECTION_STATE_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTIONS_ON_CONNECTION_STATE_CHANGED.equals(action)) {
            onConnectionStateChanged();
        } else {
            if (ACTIONS_ON_RESET.equals(action)) {
                onReset();
            } else {
                if (ACTIONS_ON_SWITCH.equals(action)) {
                    onSwitch();
                } else {
                    if (ACTIONS_ON_UPDATE.equals(action)) {
                        // A missing extras bundle is replaced by an empty one, so getInt falls
                        // back to 0 and onUpdate then selects config 0.
                        Bundle extras = ((intent.getExtras() != null) ? intent.getExtras() : new Bundle());
                        int config = extras.getInt(CONFIG_EXTRA);
                        onUpdate(config);
                    }
                }
            }
        }
    }

    private void init_(Context context) {
    }

}
