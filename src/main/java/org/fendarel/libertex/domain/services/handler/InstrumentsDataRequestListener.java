/*
 * Turns the outcome of an instruments request into sticky events on the given EventBus: a failure
 * event, or a success event carrying the Instruments. Being sticky, the latest result is also
 * delivered to subscribers that register later.
 */
package org.fendarel.libertex.domain.services.handler;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.domain.model.terminal.rating.Instruments;
import org.fendarel.libertex.events.TerminalEvent;

public class InstrumentsDataRequestListener implements RequestListener<Instruments> {
    private EventBus eventBus;

    public InstrumentsDataRequestListener(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onRequestFailure(SpiceException e) {
        eventBus.postSticky(new TerminalEvent.Response.FailInstruments());
    }

    @Override
    public void onRequestSuccess(Instruments instruments) {
        eventBus.postSticky(new TerminalEvent.Response.SuccessInstruments(instruments));
    }
}
