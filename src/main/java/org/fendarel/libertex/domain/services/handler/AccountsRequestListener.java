/*
 * Turns the outcome of an accounts request into sticky events on the given EventBus: a failure
 * event, or a success event carrying the Accounts. Because they are posted sticky, subscribers
 * that register after the response still receive the latest result.
 */
package org.fendarel.libertex.domain.services.handler;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.domain.model.terminal.rating.Accounts;
import org.fendarel.libertex.events.TerminalEvent;

public class AccountsRequestListener implements RequestListener<Accounts> {
    private EventBus eventBus;

    public AccountsRequestListener(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onRequestFailure(SpiceException e) {
        eventBus.postSticky(new TerminalEvent.Response.FailAccounts());
    }

    @Override
    public void onRequestSuccess(Accounts accounts) {
        eventBus.postSticky(new TerminalEvent.Response.SuccessAccounts(accounts));
    }
}
