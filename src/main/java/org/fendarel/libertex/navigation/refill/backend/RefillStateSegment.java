/*
 * Builds the stateless4j state machine configuration for the balance refill flow, which the base
 * segment uses to drive navigation. Idle leads to the refill balance screen and then to
 * RefillCardOrQiwiState. From there the flow goes either to the card payment screen or through a
 * before-filling step into filling, confirmation and the filling screen. Entry actions hand the
 * real UI and processing work to the composer, passing the EventModel carried by parameterized
 * triggers. Back presses and incoming bonus info are accepted from most screens. Triggers not
 * configured for the current state are not handled by this configuration.
 */
package org.fendarel.libertex.navigation.refill.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.refill.ui.RefillBalanceFragment_;

@EBean
public class RefillStateSegment extends BaseStateSegment<State, EventTrigger, RefillComposer, TriggerWithParameters1> {

    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig () {

        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        // Each setTriggerParameters call declares that the trigger carries one EventModel
        // argument. The onEntryFrom calls below pass that event to the composer only when the
        // state is entered through the matching parameterized trigger object.
        TriggerWithParameters1<EventModel, State, EventTrigger> refillCardTrigger = config.setTriggerParameters(EventTrigger.RefillCardOrQiwiTrigger, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> showPaymentCardFgmTrigger = config.setTriggerParameters(EventTrigger.ShowPaymentCardFgmTrigger, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> fillingTrigger = config.setTriggerParameters(EventTrigger.FillingTrigger, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> fillingTriggerFrg = config.setTriggerParameters(EventTrigger.ShowFillingFgmState, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> bonusTrigger = config.setTriggerParameters(EventTrigger.InfoBonusCome, EventModel.class);

        // Passes all five parameterized triggers declared above to the base class through
        // addTriggerWithParams.
        addTriggerWithParams(new TriggerWithParameters1[]{refillCardTrigger, showPaymentCardFgmTrigger, fillingTrigger, bonusTrigger, fillingTriggerFrg});

        // Idle ignores its own Idle trigger and leaves only when the refill balance screen is
        // requested.
        config.configure(State.Idle)
                .ignore(EventTrigger.Idle)
                .permit(EventTrigger.ShowRefillBalanceFgmTrigger, State.ShowRefillBalanceFgmState);

        // Entering the balance screen creates RefillBalanceFragment_ through the composer with a
        // null second argument. A repeated show trigger is ignored, so the fragment is not
        // initialised twice.
        config.configure(State.ShowRefillBalanceFgmState)
                .onEntry(() -> ((RefillComposer)mComposer).initFragment(RefillBalanceFragment_.class, null))
                .ignore(EventTrigger.ShowRefillBalanceFgmTrigger)
                .permit(EventTrigger.RefillCardOrQiwiTrigger, State.RefillCardOrQiwiState)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState)
                .permit(EventTrigger.InfoBonusCome, State.InfoBonus);

        config.configure(State.RefillCardOrQiwiState)
                .onEntryFrom(refillCardTrigger, (EventModel event) -> mComposer.showRefillBalanceProcessFgm(event), EventModel.class)
                .ignore(EventTrigger.RefillCardOrQiwiTrigger)
                .permit(EventTrigger.ShowPaymentCardFgmTrigger, State.ShowCardPaymentFgmState)
                .permit(EventTrigger.BeforeFillingTrigger, State.BeforeFillingState)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState)
                .permit(EventTrigger.InfoBonusCome, State.InfoBonus);

        config.configure(State.ShowCardPaymentFgmState)
                .onEntryFrom(showPaymentCardFgmTrigger, (EventModel event) -> mComposer.showPaymentCardFrg(event), EventModel.class)
                .permitReentry(EventTrigger.ShowPaymentCardFgmTrigger)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState)
                .permit(EventTrigger.InfoBonusCome, State.InfoBonus);

        config.configure(State.BeforeFillingState)
                .onEntry(() -> mComposer.beforeFilling())
                .ignore(EventTrigger.BeforeFillingTrigger)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState)
                .permit(EventTrigger.FillingTrigger, State.FillingState)
                .permit(EventTrigger.InfoBonusCome, State.InfoBonus);

        config.configure(State.FillingState)
                .onEntryFrom(fillingTrigger, (EventModel event) -> mComposer.filling(event), EventModel.class)
                .ignore(EventTrigger.FillingTrigger)
                .permit(EventTrigger.BeforeFillingTrigger, State.BeforeFillingState)
                .permit(EventTrigger.ShowConfirmFgmTrigger, State.ShowConfirmFgmState)
                .permit(EventTrigger.ShowFillingFgmState, State.ShowFillingFgmState)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState)
                .permit(EventTrigger.InfoBonusCome, State.InfoBonus);

        config.configure(State.FillingStatePrepare)
                .onEntryFrom(fillingTrigger, (EventModel event) -> mComposer.filling(event), EventModel.class)
                .permit(EventTrigger.ShowFillingFgmState, State.ShowFillingFgmState)
                .permit(EventTrigger.BeforeFillingTrigger, State.BeforeFillingState)
                .permit(EventTrigger.ShowConfirmFgmTrigger, State.ShowConfirmFgmState)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState)
                .permit(EventTrigger.InfoBonusCome, State.InfoBonus);

        config.configure(State.ShowConfirmFgmState)
                .onEntry(() -> mComposer.showConfirmFrg())
                .ignore(EventTrigger.ShowConfirmFgmTrigger)
                .permit(EventTrigger.ShowPaymentCardFgmTrigger, State.ShowCardPaymentFgmState)
                .permit(EventTrigger.BeforeFillingTrigger, State.BeforeFillingState)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState)
                .permit(EventTrigger.InfoBonusCome, State.InfoBonus);

        config.configure(State.ShowFillingFgmState)
                .onEntryFrom(fillingTriggerFrg, (EventModel event) -> mComposer.showFilling(event), EventModel.class)
                .ignore(EventTrigger.ShowFillingFgmState)
                .permit(EventTrigger.InfoBonusCome, State.InfoBonus)
                .permit(EventTrigger.ShowPaymentCardFgmTrigger, State.ShowCardPaymentFgmState)
                .permit(EventTrigger.RefillCardOrQiwiTrigger, State.RefillCardOrQiwiState)
                .permit(EventTrigger.BeforeFillingTrigger, State.BeforeFillingState)
                .permit(EventTrigger.ShowConfirmFgmTrigger, State.ShowConfirmFgmState)
                .permit(EventTrigger.FillingTrigger, State.FillingState)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState);

        // backPress runs once on entry and further back presses are ignored. No trigger leads out
        // of this state in this configuration.
        config.configure(State.BackPressedState)
                .onEntry(() -> mComposer.backPress())
                .ignore(EventTrigger.BackPressedTrigger);

        // updateInfoBonus receives the bonus event, and reentry on another InfoBonusCome runs it
        // again. Leaving reruns the target's entry action: returning through
        // ShowRefillBalanceFgmTrigger, for example, initialises the balance fragment again. No
        // exit leads to ShowFillingFgmState.
        config.configure(State.InfoBonus)
                .onEntryFrom(bonusTrigger, (EventModel event) -> ((RefillComposer) mComposer).updateInfoBonus(event), EventModel.class)
                .permit(EventTrigger.ShowRefillBalanceFgmTrigger, State.ShowRefillBalanceFgmState)
                .permit(EventTrigger.ShowPaymentCardFgmTrigger, State.ShowCardPaymentFgmState)
                .permit(EventTrigger.RefillCardOrQiwiTrigger, State.RefillCardOrQiwiState)
                .permit(EventTrigger.BeforeFillingTrigger, State.BeforeFillingState)
                .permit(EventTrigger.ShowConfirmFgmTrigger, State.ShowConfirmFgmState)
                .permit(EventTrigger.FillingTrigger, State.FillingState)
                .permit(EventTrigger.BackPressedTrigger, State.BackPressedState)
                .permitReentry(EventTrigger.InfoBonusCome);

        return config;

    }

}
