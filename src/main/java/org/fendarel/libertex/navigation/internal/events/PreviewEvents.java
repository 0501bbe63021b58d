/*
 * Defines the two preview-screen click events. Neither carries data, so a receiver tells them
 * apart only by trigger, and both inherit the Idle default and the null model.
 */
package org.fendarel.libertex.navigation.internal.events;

import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.preview.backend.EventTrigger;

public class PreviewEvents extends UiEvent {

    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel<ViewModel> getEventModel() {
        return null;
    }

    public static class GUI {

        public static class LoginBtnClick extends PreviewEvents {
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.LoginBtnClickTrigger;
            }
        }

        public static class CreateAccountBtnClick extends PreviewEvents {
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.CreateAccountBtnClickTrigger;
            }
        }
    }
}
