package org.fendarel.libertex.navigation.internal.core;

import android.content.Intent;
import android.content.IntentFilter;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.common.LifecycleHandler;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.events.LoadEvent;
import org.fendarel.libertex.utils.BroadcastBuilder;

/**
 * Watches the phone being unlocked: when the user unlocks it with the app on screen, the app
 * takes it as a return from the background (session refresh and dictionary update).
 */
public final class LxPhoneUnlocked {

    private LxPhoneUnlocked() {
        // nothing
    }

    public static void register(final LxApplication app) {
        app.registerReceiver(BroadcastBuilder.createReceiver((receiver, intent) -> {
            if (LifecycleHandler.isApplicationVisible()) {
                EventBus.getDefault().post(new LoadEvent.LoadEventAfterComeBackground());
            }
        }), new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
