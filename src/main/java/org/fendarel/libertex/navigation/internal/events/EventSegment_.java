/*
 * Builds an EventSegment bound to a Context and calls register during construction, so each
 * instance is on the bus at once. rebind swaps the context and registers again, and the
 * isRegistered guard in register makes the repeat harmless.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.content.Context;

public final class EventSegment_<Event extends UiEvent> extends EventSegment<Event> {
    private Context context_;

    private EventSegment_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static EventSegment_ getInstance_(Context context) {
        return new EventSegment_(context);
    }

    private void init_() {
        register();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
