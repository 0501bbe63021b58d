/*
 * Declares the detail-panel events of the main screen. Each nested class extends MainEvents and
 * overrides only getEventTrigger, returning one of UpDetails, DownDetails, ShowDetails or
 * HideDetails from the main backend EventTrigger, so none of them carries a payload.
 */
package org.fendarel.libertex.navigation.internal.events;

import org.fendarel.libertex.navigation.main.backend.EventTrigger;

/**
 * DetailsEvent only groups classes and is not an event itself.
 */
public class DetailsEvent {

    public static class ChangeItemDetails {
        public static class Up extends MainEvents{
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.UpDetails;
            }
        }
        public static class Down extends MainEvents {
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.DownDetails;
            }
        }
    }

    public static class ShowDetails extends MainEvents{
        @Override
        public EventTrigger getEventTrigger() {
            return EventTrigger.ShowDetails;
        }
    }

    public static class HideDetails extends MainEvents{
        @Override
        public EventTrigger getEventTrigger() {
            return EventTrigger.HideDetails;
        }
    }
}
