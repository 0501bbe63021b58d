/*
 * Looks up the expiration time of one symbol in an ExpirationData response and posts, via the
 * EventBus, a request to show the prolongation popup for the given invest with that time. Failures
 * do nothing, so no popup is shown then.
 */
package org.fendarel.libertex.domain.services.handler;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.terminal.schedule.ExpirationData;
import org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents;

public class ExpirationDataRequestListener implements RequestListener<ExpirationData> {
    private EventBus eventBus;
    private String symbol;
    private int investId;

    public ExpirationDataRequestListener(EventBus eventBus, String symbol, int investId) {
        this.eventBus = eventBus;
        this.symbol = symbol;
        this.investId = investId;
    }

    @Override
    public void onRequestFailure(SpiceException e) {
    }

    @Override
    public void onRequestSuccess(ExpirationData expirationData) {
        // Stays empty when no schedule matches the symbol; the popup event is posted anyway.
        String exprtTime = "";
        for (int i = 0; expirationData.getData().getSchedules().length > i; i++) {
            if (symbol.equals(expirationData.getData().getSchedules()[i].getSymbol())) {
                // Only the first matching schedule is used, and every 'T' in its time text is
                // replaced by a space, so a date and time joined by 'T' come out separated by a
                // space.
                exprtTime = expirationData.getData().getSchedules()[i].getExprtTime().replaceAll("T", " ");
                break;
            }
        }

        LxLog.e("qa", "onRequestSuccess");
        eventBus.post(new InvestsIntoEvents.Prolongation.ShowPopup(investId,exprtTime));

    }
}
