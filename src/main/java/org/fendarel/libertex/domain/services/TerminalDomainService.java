/*
 * Listens for terminal request events and turns each one into a network request executed through
 * the service manager, paired with a listener that is given this service's bus. Each onEvent
 * handler builds its request from the event data, takes the manager from getSpiceManager and
 * surrounds execute with PersistenceProfiler before and after calls when the manager is itself a
 * ServiceMonitor.ServiceProfiler. The class is also a ServiceProfiler: it keeps three volatile
 * fields that ServiceMonitor initialises and accesses through getter and setter methods, and its
 * remaining profiler methods delegate to static ServiceMonitor methods with this instance.
 */
package org.fendarel.libertex.domain.services;

import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.domain.services.handler.AccountsRequestListener;
import org.fendarel.libertex.domain.services.handler.ExpirationDataRequestListener;
import org.fendarel.libertex.domain.services.handler.InstrumentsDataRequestListener;
import org.fendarel.libertex.events.TerminalEvent;
import org.fendarel.libertex.network.requests.terminal.GetAccountsDataRequest;
import org.fendarel.libertex.network.requests.terminal.GetExpirationDataRequest;
import org.fendarel.libertex.network.requests.terminal.GetInstrumentsDataRequest;
import org.fendarel.libertex.network.terminal.TerminalService_;
import org.fendarel.xpoint.services.PersistenceProfiler;
import org.fendarel.xpoint.services.ServiceMonitor;

public class TerminalDomainService extends DomainServiceBase<TerminalService_> implements ServiceMonitor.ServiceProfiler {
    /**
     * Volatile, so a value written on one thread is visible to others; these are set through the
     * setters below and get their starting values from ServiceMonitor in the constructor.
     */
    public volatile boolean cancelWasCalledInternally;
    public volatile boolean cancelWasCalledOutside;
    public volatile int requestRunningCount;

    /**
     * This getter and the setters that follow expose the three fields to ServiceMonitor, one
     * method per field and direction.
     */
    @Override
    public boolean ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally() {
        return cancelWasCalledInternally;
    }

    @Override
    public boolean ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside() {
        return cancelWasCalledOutside;
    }

    @Override
    public int ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount() {
        return requestRunningCount;
    }

    @Override
    public void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(boolean cancelWasCalledInternally) {
        this.cancelWasCalledInternally = cancelWasCalledInternally;
    }

    @Override
    public void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(boolean cancelWasCalledOutside) {
        this.cancelWasCalledOutside = cancelWasCalledOutside;
    }

    @Override
    public void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount(int requestRunningCount) {
        this.requestRunningCount = requestRunningCount;
    }

    /**
     * This and the next three methods hold no logic of their own: each passes this instance to a
     * static ServiceMonitor method, so their behaviour is defined there.
     */
    @Override
    public boolean cancelWasCalledInternally() {
        return ServiceMonitor.ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(this);
    }

    @Override
    public boolean cancelWasCalledOutside() {
        return ServiceMonitor.ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(this);
    }

    @Override
    public int getRunningRequestsCount() {
        return ServiceMonitor.ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$getRunningRequestsCount(this);
    }

    @Override
    public void logError(Exception e) {
        ServiceMonitor.ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$logError(this,
                e);
    }

    /**
     * super runs first, as Java requires; until the three ServiceMonitor calls below run, the
     * fields hold Java defaults of false and 0.
     */
    public TerminalDomainService(LxServiceManager<TerminalService_> spiceManager) {
        super(spiceManager);
        // The counter is initialised first, then the internal flag, then the outside flag.
        ServiceMonitor.ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount(this);
        ServiceMonitor.ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(this);
        ServiceMonitor.ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(this);
    }

    /**
     * EventBus finds onEvent methods by name and parameter type once the object is registered, so
     * nothing calls these directly, hence the unused-declaration suppression.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(TerminalEvent.Request.Instruments event) {
        // The request is built from the event's symbol; the listener receives the same bus this
        // service uses.
        GetInstrumentsDataRequest instrumentsDataRequest = new GetInstrumentsDataRequest(event.getSymbol());
        LxServiceManager<TerminalService_> spiceManager = getSpiceManager();
        InstrumentsDataRequestListener instrumentsDataRequestListener = new InstrumentsDataRequestListener(getBus());
        // profiling hooks around the request execution
        try {
            // The before call runs only when the manager is itself a ServiceProfiler, and the
            // finally makes the matching after call run even if execute throws, keeping the two
            // paired.
            if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                PersistenceProfiler.aspectOf()
                        .ajc$before$org_fendarel_xpoint_services_ServiceMonitor$1$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
            }
            // robospice's execute queues the request and returns; the listener is called later
            // with the result or a failure.
            spiceManager.execute(instrumentsDataRequest, instrumentsDataRequestListener);
        } finally {
            if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                PersistenceProfiler.aspectOf()
                        .ajc$after$org_fendarel_xpoint_services_ServiceMonitor$2$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(TerminalEvent.Request.Accounts event) {
        // Same pattern as the instruments handler, with the event's symbol passed to the accounts
        // request.
        GetAccountsDataRequest accountsRequest = new GetAccountsDataRequest(
                event.getSymbol());
        LxServiceManager<TerminalService_> spiceManager = getSpiceManager();
        AccountsRequestListener accountsRequestListener = new AccountsRequestListener(
                getBus());
        try {
            // Same paired before and after profiling calls around execute as the instruments
            // handler.
            if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                PersistenceProfiler.aspectOf()
                        .ajc$before$org_fendarel_xpoint_services_ServiceMonitor$1$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
            }
            spiceManager.execute(accountsRequest, accountsRequestListener);
        } finally {
            if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                PersistenceProfiler.aspectOf()
                        .ajc$after$org_fendarel_xpoint_services_ServiceMonitor$2$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(TerminalEvent.Request.GetExpirationData event) {
        // Unlike the other two handlers, the request takes no arguments; the symbol and invest id
        // go only to the listener.
        GetExpirationDataRequest expirationDataRequest = new GetExpirationDataRequest();
        LxServiceManager<TerminalService_> spiceManager = getSpiceManager();
        ExpirationDataRequestListener expirationDataRequestListener = new ExpirationDataRequestListener(getBus(),
                event.getSymbol(), event.getInvestId());
        try {
            if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                PersistenceProfiler.aspectOf()
                        .ajc$before$org_fendarel_xpoint_services_ServiceMonitor$1$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
            }
            spiceManager.execute(expirationDataRequest, expirationDataRequestListener);
        } finally {
            // The after call again sits in finally, so it runs even when execute throws.
            if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                PersistenceProfiler.aspectOf()
                        .ajc$after$org_fendarel_xpoint_services_ServiceMonitor$2$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
            }
        }
    }
}
