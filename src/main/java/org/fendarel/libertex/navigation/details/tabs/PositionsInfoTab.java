/*
 * Draws the position handed in as the item once its views exist, then keeps it current from the
 * position updates on the event bus. Each update is looked up by the item's id, and the result
 * reaches the view through handler as two runnables. One sets the closed label; the other, posted
 * only while the position is still there, redraws its rows. show clears the container and lays out
 * the common rows, with extra rows for currency and manager positions.
 */
package org.fendarel.libertex.navigation.details.tabs;

import android.view.View;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.position.CurrencyPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.events.AccountEvent;

/**
 * The values of an open position. They follow the account's position updates; once the position
 * is no longer among them, the tab says it is closed.
 */
@EFragment(R.layout.tab_info)
public class PositionsInfoTab extends DetailsTab {

    @AfterViews
    void afterViews() {
        // Runs with the views already bound, so infoContainer is used unchecked; the item has to
        // be a Position.
        show((Position) getItem());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering sticky delivers a PositionsUpdate kept on the bus right away, so a restarted
        // tab catches up without waiting for the next one.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(AccountEvent.From.PositionsUpdate event) {
        // A null list counts as not found, so the tab shows the closed label.
        Position position = event.getPositions() == null ? null
                : event.getPositions().findById(((Position) getItem()).getId());
        // Posted in every case; when the position is gone no redraw follows, so the last values
        // stay under the label.
        handler.post(PositionsInfoTabOpenTask.forTab(this, position != null));
        if (position != null) {
            handler.post(PositionsInfoTabPositionTask.forTab(this, position));
        }
    }

    void setOpen(boolean open) {
        if (infoState != null) {
            infoState.setText(mCommonSegment.el(R.string.investment_closed));
            // The text is set each time but shown only when the position is closed.
            infoState.setVisibility(open ? View.GONE : View.VISIBLE);
        }
    }

    void onPosition(Position position) {
        if (infoContainer != null) {
            show(position);
        }
    }

    private void show(Position position) {
        infoContainer.removeAllViews();
        // Digit count for rates and limits, 2 when the instrument info or its count is missing.
        int digits = position.getInstrumentInfo() == null || position.getInstrumentInfo().getNumDigit() == null
                ? 2 : position.getInstrumentInfo().getNumDigit();
        if (!(position instanceof ManagerPosition)) {
            addRow(R.string.details_direction, direction(position.getDirection()));
        }
        addRow(R.string.sum_invest, money(position.getSummInv()));
        // toPlainString keeps the plain form, so a multiplier stored as 1E+2 shows as 100.
        addRow(R.string.multiplier, position.getMult() == null ? null : position.getMult().toPlainString());
        addRow(R.string.details_open_time, date(position.getOpenTime()));
        addRow(R.string.details_open_rate, number(position.getOpenRate(), digits));
        addRow(R.string.quoteRate, number(position.getCurrentRate(), digits));
        addRow(R.string.profit, money(position.getClientPL()));
        addRow(R.string.profit_limits, limit(position.getTakeProfitPrice(), position.getLimitTP(), digits));
        addRow(R.string.loss_limits, limit(position.getStopLossPrice(), position.getLimitSL(), digits));
        if (position instanceof CurrencyPosition) {
            CurrencyPosition currency = (CurrencyPosition) position;
            addRow(R.string.system_commision, money(currency.getOpenCommission()));
            addRow(R.string.details_swap, money(currency.getSwapCosts()));
            addRow(R.string.details_dividends, money(currency.getDividendCosts()));
            if (currency.getIsProlongation() != null) {
                addRow(R.string.prolongation, mCommonSegment.el(currency.getIsProlongation()
                        ? R.string.prolongation_enabled : R.string.prolongation_disabled));
            }
        } else if (position instanceof ManagerPosition) {
            ManagerPosition manager = (ManagerPosition) position;
            addRow(R.string.system_commision, money(manager.getOpenCommission()));
            addRow(R.string.details_next_repayment, date(manager.getNextRepayment()));
            if (manager.getIsCloseAfterRepayment() != null) {
                addRow(R.string.dialog_title_set_close_after_repayment, mCommonSegment.el(manager.getIsCloseAfterRepayment()
                        ? R.string.closed_after_repayment_enabled : R.string.closed_after_repayment_disabled));
            }
        }
        addRow(R.string.details_ticket, position.getTicket());
    }
}
