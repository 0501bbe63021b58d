package org.fendarel.backend;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the broadcast of the action that RatingsUpdateReceiver's @ReceiverAction names to its
 * handler. Other actions are ignored.
 */
public final class RatingsUpdateReceiver_ extends RatingsUpdateReceiver {

    public static final String ACTIONS_ON_RATINGS_UPDATE = ".RatingsUpdated";

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTIONS_ON_RATINGS_UPDATE.equals(action)) {
            onRatingsUpdate();
        }
    }

    private void init_(Context context) {
    }
}
