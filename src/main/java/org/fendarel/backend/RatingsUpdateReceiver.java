/*
 * Turns a ".RatingsUpdated" broadcast into a LoadEvent posted on the default EventBus, where
 * subscribers react to it.
 */
package org.fendarel.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.ReceiverAction;
import org.fendarel.libertex.events.LoadEvent;

@EReceiver
public class RatingsUpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		//stub
	}

	/**
	 * AndroidAnnotations dispatches intents with this action to this method, so onReceive holds no
	 * logic.
	 */
	@ReceiverAction(".RatingsUpdated")
	void onRatingsUpdate() {
		EventBus.getDefault().post(new LoadEvent());
	}
}
