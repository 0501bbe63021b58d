/*
 * Models network connectivity as two values. isConnected samples the system ConnectivityManager,
 * and notify publishes the matching sticky event on an EventBus. Receiver chains the two on each
 * broadcast. Because notify first removes the opposite sticky event, a subscriber that registers
 * later finds only the latest state.
 */
package org.fendarel.libertex.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.events.NetworkEvent;

public enum State {

    CONNECTED, DISCONNECTED;

    /**
     * No active network (null NetworkInfo) counts as DISCONNECTED, and so does an active network
     * that is not yet connected.
     */
    public static State isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(ctx.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected())
                ? CONNECTED : DISCONNECTED;
    }

    public void notify(EventBus bus){
        switch (this){
            case CONNECTED:
                bus.removeStickyEvent(NetworkEvent.Disconnected.class);
                bus.postSticky(new NetworkEvent.Connected());
                break;
            case DISCONNECTED:
                bus.removeStickyEvent(NetworkEvent.Connected.class);
                bus.postSticky(new NetworkEvent.Disconnected());
                break;
        }
    }
}
