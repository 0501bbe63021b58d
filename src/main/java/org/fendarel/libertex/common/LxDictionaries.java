/*
 * Registers a one-shot broadcast receiver that, on either a reset-complete or start-update action,
 * stops the traverse providers when they report they should stop and then starts TraverseService_.
 */
package org.fendarel.libertex.common;

import android.content.Context;
import android.content.IntentFilter;

import org.fendarel.backend.persistence.TraverseService_;
import org.fendarel.backend.persistence.providers.TraverseDataProvider;
import org.fendarel.libertex.utils.BroadcastBuilder;

public final class LxDictionaries {
	public final static String RESET_COMPLETE = ".RESET_COMPLETE";
	public final static String START_UPDATE = ".START_UPDATE";

	private LxDictionaries() {
		// nothing
	}

	static void register(final Context context) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(RESET_COMPLETE);
		filter.addAction(START_UPDATE);
		context.registerReceiver(BroadcastBuilder.createReceiver((receiver, intent) -> {
			if (TraverseDataProvider.shouldStop()) {
				TraverseDataProvider.stopAll();
			}
			TraverseService_.intent(context).start();
			// Unregistering inside the callback means only the first matching broadcast is
			// handled; later ones need another register call.
			context.unregisterReceiver(receiver);
		}), filter);
	}
}
