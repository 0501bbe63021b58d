/*
 * Drives the edit-invest screen. Each InvestEvents from the bus becomes a trigger and model for
 * the state segment, and errors push a Failed state to the current fragment. initFragment stores
 * the view model and shows the fragment named in the bundle. It must run before the close, edit,
 * remove and success steps, which read mViewModel and currentFragment. Those steps either send To
 * events through the event segment or hand the result to the fragment and then fire BackPressed;
 * onBackPressed tears the screen down.
 */
package org.fendarel.libertex.navigation.editinvest.backend;

import android.os.Bundle;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.reports.CloseInvestPositionConfirm;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.editinvest.EditInvestActivity;
import org.fendarel.libertex.navigation.editinvest.EditInvestConstants;
import org.fendarel.libertex.navigation.editinvest.model.InvestModel;
import org.fendarel.libertex.navigation.editinvest.ui.BaseInvestPositionFragment;
import org.fendarel.libertex.navigation.editinvest.ui.CloseInvestPositionFragment;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.InvestEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;

@EBean
public class EditInvestComposer extends BaseComposer<InvestEvents, InvestModel, State> {

    @RootContext
    EditInvestActivity mContext;
    @Bean
    QuotesSegment mQuotesSegment;
    @Bean
    EditInvestStateSegment mStateSegment;

    /**
     * Runs after injection: registers the activity with the common segment, subscribes this
     * composer to events and starts the state machine at Idle.
     */
    @AfterInject
    public void initialize() {
        mCommonSegment.setCurrentActivity(mContext);

        mEventSegment.init(this);
        mStateSegment.init(this, State.Idle);
    }

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {
        mCommonSegment.hideCrouton();
    }

    @Override
    public void subscribeEvent(InvestEvents event) {
        mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {
    }

    @Override
    public void subscribeEventError(final ErrorMessage errorMessage) {
        // The error is stored on the view model before the fragment consumes Failed, and the
        // Failed trigger reaches the state segment last.
        mViewModel.setErrorMessage(errorMessage);
        currentFragment.onConsume(State.Failed, mViewModel);
        mStateSegment.updateState(EventTrigger.Failed, null);
    }

    void initFragment(EventModel eventModel) {
        mViewModel = (InvestModel) eventModel.getViewModel();
        // The fragment class comes from the event bundle under EXTRA_FRAGMENT_CLASS, and the
        // fragment starts with an empty bundle.
        mFragmentClass = (Class) eventModel.getBundle().getSerializable(EditInvestConstants.EXTRA_FRAGMENT_CLASS);
        initFragment(mFragmentClass, Bundle.EMPTY);
        starRateService();
    }

    private void initFragment(final Class clazz, final Bundle savedInstanceState) {
        currentFragment = (BaseModelFragment) mCommonSegment.initFragment(clazz, savedInstanceState);
        currentFragment.buildFragment(mViewModel);
    }

    void closeInvestPosition() {
        final Position position = (Position) mViewModel.getItem();
        // When the position is outside working time, the progress is hidden and the fragment gets
        // Failed. A null position sends nothing.
        if (!mQuotesSegment.checkIsWorkingTime(position, mContext) && position != null) {
            mContext.hideProgress();
            currentFragment.onConsume(State.Failed, mViewModel);
        } else {
            if (position != null)
                mEventSegment.sendEvent(new InvestEvents.To.CloseInvestPosition(position.getId()));
        }
    }

    void editInvestPosition() {
        final Position position = (Position) mViewModel.getItem();
        // Assumes the item is a Position. Sends its id with the take-profit and stop-loss limits
        // and prices held in the view model.
        mEventSegment.sendEvent(new InvestEvents.To.SetLimitInvestPosition(position.getId(),
                mViewModel.getLimitTP(), mViewModel.getLimitSL(), mViewModel.getTakeProfitPrice(), mViewModel.getStopLossPrice()));
    }

    void removeOrder() {
        final Order order = (Order) mViewModel.getItem();
        mEventSegment.sendEvent(new InvestEvents.To.RemoveInvestOrder(order.getId()));
    }

    void closeInvestSuccess(final EventModel eventModel) {
        BigDecimal im = BigDecimal.ZERO;
        final CloseInvestPositionConfirm model = (CloseInvestPositionConfirm) eventModel.getBundle().getSerializable(EditInvestConstants.EXTRA_CLOSE_CONFIRM);
        if (model != null) {
            // The result is cut to two decimals, so 105.678 becomes 105.67. With an invested sum
            // of 100, the client P/L is 5.67. Without a confirmation it is 0 minus the sum, here
            // -100.
            im = model.getResultInvest().setScale(2, BigDecimal.ROUND_DOWN);
        }

        mViewModel.setClientPL(im.subtract(((Position) mViewModel.getItem()).getSummInv()));

        // The fragment sees the current state before BackPressed moves it on.
        currentFragment.onConsume(mStateSegment.getState(), mViewModel);
        mStateSegment.updateState(EventTrigger.BackPressed, null);
    }

    void editInvestSuccess() {
        currentFragment.onConsume(mStateSegment.getState(), mViewModel);
        mStateSegment.updateState(EventTrigger.BackPressed, null);
    }

    void removeOrderSuccess() {
        currentFragment.onConsume(mStateSegment.getState(), mViewModel);
        mStateSegment.updateState(EventTrigger.BackPressed, null);
    }

    void onBackPressed() {
        mCommonSegment.hideKeyboard(mContext);
        // Teardown order: hide the keyboard, drop the activity from the common segment, unbind
        // quotes if bound, stop receiving events, then finish.
        mCommonSegment.removeActivity(mContext.getClass());
        stopRateService();
        mEventSegment.unregisterEvent();
        mContext.finish();
    }

    public void fire(EventTrigger trigger) {
        mStateSegment.updateState(trigger, null);
    }

    private void starRateService() {
        // Only a CloseInvestPositionFragment binds the quotes service. stopRateService applies the
        // same test, so the unbind matches the bind as long as currentFragment is unchanged.
        if (currentFragment instanceof BaseInvestPositionFragment) {
            BaseInvestPositionFragment closeInvestFragment = (BaseInvestPositionFragment) currentFragment;
            if (closeInvestFragment instanceof CloseInvestPositionFragment) {
                mQuotesSegment.bindService();
            }
        }
    }

    private void stopRateService() {
        if (currentFragment instanceof BaseInvestPositionFragment) {
            BaseInvestPositionFragment closeInvestFragment = (BaseInvestPositionFragment) currentFragment;
            if (closeInvestFragment instanceof CloseInvestPositionFragment) {
                mQuotesSegment.unbindService();
            }
        }
    }
}
