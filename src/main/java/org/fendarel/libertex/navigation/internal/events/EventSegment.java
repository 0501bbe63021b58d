/*
 * Connects a BaseComposer to the default EventBus. The bean registers itself after injection, and
 * each onEvent overload then passes its bus event to the matching composer method. init must
 * supply the composer first; until then every handler drops its event. sendEvent, sendStickyEvent
 * and getStickyEvent are thin wrappers over the same bus.
 */
package org.fendarel.libertex.navigation.internal.events;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.NetworkEvent;
import org.fendarel.libertex.events.UnauthorizedEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;

@EBean
public class EventSegment<Event extends UiEvent> {
    EventBus bus = EventBus.getDefault();
    BaseComposer<Event,?,?> composer;

    public EventSegment() {
    }

    @AfterInject
    public void register() {
        // The isRegistered check stops a repeated call from registering twice, which EventBus
        // treats as an error.
        if(!bus.isRegistered(this)) bus.register(this);
    }

    public void registerSubscriber(Object o) {
        // Removes o's bus subscription if it has one, and makes sure this segment is subscribed in
        // its place.
        if(bus.isRegistered(o)) bus.unregister(o);
        if(!bus.isRegistered(this)) bus.register(this);
    }

    public void init(BaseComposer<Event,?,?> composer) {
        this.composer = composer;
    }

    /**
     * T is erased to UiEvent, so the bus delivers every posted UiEvent here, not only those of
     * this segment's Event type. A ClassCastException from the composer is swallowed, so events of
     * another type pass silently.
     */
    public <T extends Event> void onEvent(T event) {
        try{
            if (composer != null) {
                composer.subscribeEvent(event);
            }
        } catch (ClassCastException cr){
            // events not handled by this composer are ignored
        }
    }

    public void onEvent(AccountEvent.From.GetAccountData event) {
        if (composer != null) {
            composer.subscribeGetAccount(event);
        }

    }

    public void onEvent(UnauthorizedEvent event) {
        if (composer != null) {
            composer.onEvent(event);
        }
    }

    public void onEvent(UiEvent.ErrorMessageEvent event) {
        if (composer != null) {
            composer.subscribeEventError(event.getMessage());
        }
    }

    public void onEvent(UiEvent.HideCrouton event) {
        if (composer != null) {
            composer.subscribeHideCrouton(event);
        }
    }

    public void onEvent(NetworkEvent.Connected event) {
        // Events arriving before init are dropped.
        if (composer != null) {
            composer.connected();
        }
    }

    public void onEvent(NetworkEvent.Disconnected event) {
        if (composer != null) {
            composer.disconnected();
        }
    }

    public void unregisterEvent() {
        bus.unregister(this);
    }

    public void sendEvent(Object event){
        bus.post(event);
    }

    public void sendStickyEvent(Object event){
        // Sticky events stay on the bus after posting, so getStickyEvent can later read the last
        // one of a given type.
        bus.postSticky(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        return bus.getStickyEvent(eventType);
    }
}
