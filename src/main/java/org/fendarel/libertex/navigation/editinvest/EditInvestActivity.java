/*
 * Hosts the edit-position, close-position and remove-order screens. onCreate reads the item, free
 * deposit and flow type from the intent extras and builds a QuoteModel from the item's instrument
 * info. It wraps both in an InvestModel and posts the matching InvestEvents.Gui event on the bus.
 * When no QuoteModel can be built, it fires BackPressed through the composer instead. Back
 * presses, start and stop are handed to the composer.
 */
package org.fendarel.libertex.navigation.editinvest;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import java.math.BigDecimal;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.WindowFeature;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.navigation.editinvest.backend.EditInvestComposer;
import org.fendarel.libertex.navigation.editinvest.backend.EventTrigger;
import org.fendarel.libertex.navigation.editinvest.model.InvestModel;
import org.fendarel.libertex.navigation.internal.events.InvestEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.widgets.rateview.QuoteModel;

@EActivity(R.layout.activity_main_content)
@WindowFeature(Window.FEATURE_ACTION_BAR)
public class EditInvestActivity extends BaseActivity {

    @Bean
    EditInvestComposer mComposer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras. The item is cast to Position or Order according to the
        // type, so a mismatched item throws ClassCastException.
        Bundle extras = getIntent().getExtras();
        UniqueEntity item = (UniqueEntity) extras.getSerializable(EditInvestConstants.EXTRA_ITEM);
        // getInt yields 0 for a missing key. An absent free deposit therefore becomes zero, and an
        // absent type matches no case and posts nothing.
        int freeDeposit = extras.getInt(EditInvestConstants.EXTRA_FREEDEPOSIT);
        int type = extras.getInt(EditInvestConstants.EXTRA_TYPE_INVEST);
        switch (type) {
            case EditInvestConstants.TYPE_EDIT:
                QuoteModel quoteModel = initQuoteModel((Position) item);
                if (quoteModel != null) {
                    InvestModel investModel = new InvestModel<>((Position) item, quoteModel);
                    // The int deposit becomes an exact BigDecimal; for example, 250 becomes 250
                    // with scale 0.
                    investModel.setFreeDeposit(BigDecimal.valueOf(freeDeposit));
                    getBus().post(new InvestEvents.Gui.EditPosition(investModel));
                } else {
                    mComposer.fire(EventTrigger.BackPressed);
                }
                break;
            case EditInvestConstants.TYPE_CLOSE:
                QuoteModel quoteModel2 = initQuoteModel((Position) item);
                if (quoteModel2 != null) {
                    InvestModel investModel = new InvestModel<>((Position) item, quoteModel2);
                    investModel.setFreeDeposit(BigDecimal.valueOf(freeDeposit));
                    getBus().post(new InvestEvents.Gui.ClosePosition(investModel));
                } else {
                    mComposer.fire(EventTrigger.BackPressed);
                }
                break;
            case EditInvestConstants.TYPE_REMOVE:
                QuoteModel quoteModel3 = initQuoteModel((Order) item);
                if (quoteModel3 != null) {
                    // Orders get no free deposit, unlike the two position flows.
                    InvestModel investModel = new InvestModel<>((Order) item, quoteModel3);
                    getBus().post(new InvestEvents.Gui.RemoveOrder(investModel));
                } else {
                    mComposer.fire(EventTrigger.BackPressed);
                }
                break;
        }
    }

    /**
     * Returns null when the position, its instrument info or its digit count is missing. The third
     * argument is true only when both isIw and isOm are true.
     */
    private QuoteModel initQuoteModel(Position pos) {
        if (pos != null && pos.getInstrumentInfo() != null && pos.getInstrumentInfo().getNumDigit() != null) {
            return new QuoteModel(
                    pos.getSymbol(),
                    pos.getInstrumentInfo().getNumDigit().intValue(),
                    pos.isIw() && pos.isOm()
            );
        }
        return null;
    }

    /**
     * Same rules as the Position overload; the cast at the call site picks which overload runs.
     */
    private QuoteModel initQuoteModel(Order item) {
        if (item != null && item.getInstrumentInfo() != null && item.getInstrumentInfo().getNumDigit() != null) {
            return new QuoteModel(
                    item.getSymbol(),
                    item.getInstrumentInfo().getNumDigit().intValue(),
                    item.isIw() && item.isOm()
            );
        }
        return null;
    }

    @Override
    protected void updateToolbar(final Toolbar toolbar) {
        super.updateToolbar(toolbar);
        // Removes every menu item left after the base toolbar update; any Throwable from this is
        // swallowed.
        try {
            toolbar.getMenu().clear();
        } catch (Throwable ignored) {}
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen goes through the composer's BackPressed
        // trigger rather than the default finish.
        mComposer.fire(EventTrigger.BackPressed);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting and stopping the composer follows the activity's start and stop.
        mComposer.onStartComposer();
    }

    @Override
    public void onStop() {
        super.onStop();
        mComposer.onStopComposer();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
