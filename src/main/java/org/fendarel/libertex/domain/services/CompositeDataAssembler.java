/*
 * Fans a context update out to each wrapped assembler in iteration order, then publishes the
 * resulting account data, positions and orders as sticky events on the default EventBus. Missing
 * position or order lists produce an empty sticky event only when none was posted before, so
 * subscribers always find one.
 */
package org.fendarel.libertex.domain.services;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.domain.model.rest.entity.order.Orders;
import org.fendarel.libertex.domain.model.rest.entity.position.Positions;
import org.fendarel.libertex.events.AccountEvent;

public class CompositeDataAssembler implements DataAssembler {

    /**
     * Holds the caller's iterable itself, so later changes to that collection affect the next
     * update.
     */
    private final Iterable<DataAssembler> assemblers;
    private final EventBus bus = EventBus.getDefault();

    public CompositeDataAssembler(Iterable<DataAssembler> assemblers) {
        this.assemblers = assemblers;
    }

    @Override
    public void contextUpdated(DataContext context) {
        // All assemblers finish before anything is posted, so the events carry their combined
        // results.
        for (DataAssembler assembler : assemblers) {
            assembler.contextUpdated(context);
        }

        // Account data is posted only when present, so a null leaves any earlier sticky account
        // event in place.
        if (context.getUserProfile().getAccInfo() != null) {
            bus.postSticky(new AccountEvent.From.GetAccountData(context.getUserProfile().getAccInfo()));
        }
        if (context.getUserProfile().getInvPosList() != null) {
            bus.postSticky(new AccountEvent.From.PositionsUpdate(context.getUserProfile().getInvPosList()));
        } else {
            // An earlier positions event is kept rather than replaced by an empty list, and the
            // empty list only seeds the first one.
            if (bus.getStickyEvent(AccountEvent.From.PositionsUpdate.class) == null) {
                bus.postSticky(new AccountEvent.From.PositionsUpdate(new Positions()));
            }
        }
        if (context.getUserProfile().getInvOrderList() != null) {
            bus.postSticky(new AccountEvent.From.OrdersUpdate(context.getUserProfile().getInvOrderList()));
        } else {
            // As with positions, an empty orders list is posted only if no orders event is sticky
            // yet.
            if (bus.getStickyEvent(AccountEvent.From.OrdersUpdate.class) == null) {
                bus.postSticky(new AccountEvent.From.OrdersUpdate(new Orders()));
            }
        }
    }
}
