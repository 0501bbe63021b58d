/*
 * Defines the splash-screen events as subclasses of an abstract base that has an Idle trigger and
 * a null model. FreshStart always reports FreshStart, while DictionariesReady chooses its trigger
 * from the stored SUID each time it is asked.
 */
package org.fendarel.libertex.navigation.internal.events;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.splash.backend.EventTrigger;

public abstract class SplashEvents extends UiEvent {
    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel<ViewModel> getEventModel() {
        return null;
    }

    public static class From {

        public static class FreshStart extends SplashEvents {
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.FreshStart;
            }
        }

        public static class DictionariesReady extends SplashEvents {
            @Override
            public EventTrigger getEventTrigger() {
                // Reads the SUID at each call: an SUID equal to the empty string gives FreshStart,
                // and any other value, null included, gives GetAccountInfo.
                return "".equals(AuthDataContext.getInstance().getSUID()) ? EventTrigger.FreshStart : EventTrigger.GetAccountInfo;
            }

            public static class Success {

            }
        }
    }

}
