/*
 * Defines the search screen's events. The abstract base returns an Idle trigger and a null model,
 * and the Gui subclasses override the trigger. ItemClick also carries the caller's Bundle with a
 * null view model, while BackPressed carries only its trigger.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.search.backend.EventTrigger;

public abstract class SearchEvents extends UiEvent {
    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel getEventModel() {
        return null;
    }

    public static class Gui {
        public static class ItemClick extends SearchEvents {

            protected EventModel<ViewModel> model;

            public ItemClick(final Bundle bundle) {
                // The Bundle is stored as it is, so whatever identifies the clicked item must
                // already be in it.
                this.model = new EventModel<>(null, bundle);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ItemClick;
            }

            @Override
            public EventModel getEventModel() {
                return model;
            }
        }

        public static class BackPressed extends SearchEvents {

            public BackPressed() {
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.BackPressed;
            }
        }
    }
}
