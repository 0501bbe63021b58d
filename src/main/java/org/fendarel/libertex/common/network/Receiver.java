/*
 * Reacts to each broadcast it receives by reading current connectivity through State.isConnected
 * and publishing the result as a sticky event on the default EventBus.
 */
package org.fendarel.libertex.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

public class Receiver extends BroadcastReceiver {

    EventBus bus = EventBus.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; the state is read again from the system on every
        // broadcast.
        State state = State.isConnected(context);
        state.notify(bus);
    }
}
