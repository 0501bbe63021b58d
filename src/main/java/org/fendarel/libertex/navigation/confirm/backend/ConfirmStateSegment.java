/*
 * Builds the stateless4j transition table for the confirmation flow, where each state's entry
 * action delegates to the mComposer field to show the confirm or engagement fragments, send values
 * and codes, or route to payment, account switching and back navigation. Seven triggers are
 * declared to carry one EventModel, and those handles are passed to the base class so their
 * argument can reach the matching onEntryFrom handlers. Every configured state except
 * ValidationError and BackPressed can exit through BackPressed, and BackPressed itself configures
 * no exits.
 */
package org.fendarel.libertex.navigation.confirm.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.confirm.ui.ConfirmFragment_;
import org.fendarel.libertex.navigation.confirm.ui.EngagementFragment_;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;

@EBean
public class ConfirmStateSegment extends BaseStateSegment<State, EventTrigger, ConfirmComposer, TriggerWithParameters1> {

    /**
     * Returns a fresh configuration on each call, creating new parameterized trigger handles along
     * with it.
     */
    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {
        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        // setTriggerParameters declares that firing this trigger supplies exactly one EventModel;
        // the returned handle is what onEntryFrom needs to receive that argument in a typed
        // lambda.
        TriggerWithParameters1<EventModel, State, EventTrigger> confirmWasSend = config.setTriggerParameters(EventTrigger.ConfirmValueWasSendSuccess, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> sendKeyCode = config.setTriggerParameters(EventTrigger.SendCode, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> updateTrigger = config.setTriggerParameters(EventTrigger.ChangeConfirmType, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> goToPaymentTrigger = config.setTriggerParameters(EventTrigger.GoToPayment, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> validateTrigger = config.setTriggerParameters(EventTrigger.ValidationError, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> showSmsVerification = config.setTriggerParameters(EventTrigger.ShowSmsVerificationFrg, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> changePhoneTrigger = config.setTriggerParameters(EventTrigger.ChangePhone, EventModel.class);

        // Passes all seven parameterized triggers to the base class in a single array.
        addTriggerWithParams(new TriggerWithParameters1[]{confirmWasSend, sendKeyCode, updateTrigger, goToPaymentTrigger, validateTrigger, showSmsVerification, changePhoneTrigger});

        // A repeated Idle is ignored, so no transition or entry action happens; every other listed
        // trigger leaves Idle directly, and ChangePhone, SwitchAccount, GoToPayment and
        // EngagementAdd among others return here.
        config.configure(State.Idle)
                .ignore(EventTrigger.Idle)
                .permit(EventTrigger.ConfirmValueWasSendSuccess, State.ConfirmValueWasSendSuccess)
                .permit(EventTrigger.ConfirmSuccess, State.ConfirmSuccess)
                .permit(EventTrigger.Init, State.Init)
                .permit(EventTrigger.Engagement, State.Engagement)
                .permit(EventTrigger.SendConfirmValue, State.SendConfirmValue)
                .permit(EventTrigger.SendCode, State.SendCode)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.ChangeConfirmType, State.UpdateViewModel)
                .permit(EventTrigger.GetEngagement, State.GetEngagement)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        // Entering Init opens ConfirmFragment_ with a null argument; Init is ignored while already
        // here, so firing it again does not reopen the fragment.
        config.configure(State.Init)
                .onEntry(() -> mComposer.initFragmentStart(ConfirmFragment_.class, null))

                .permit(EventTrigger.ConfirmSuccess, State.ConfirmSuccess)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.SendConfirmValue, State.SendConfirmValue)
                .permit(EventTrigger.SendCode, State.SendCode)
                .ignore(EventTrigger.Init)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.ChangeConfirmType, State.UpdateViewModel)
                .permit(EventTrigger.GetEngagement, State.GetEngagement)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        // Engagement shows EngagementFragment_ on entry, and ignoring a repeated Engagement
        // trigger keeps that fragment from being opened twice.
        config.configure(State.Engagement)
                .onEntry(() -> mComposer.initEngagementFragment(EngagementFragment_.class, null))
                .ignore(EventTrigger.Engagement)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.SendConfirmValue, State.SendConfirmValue)
                .permit(EventTrigger.GetEngagement, State.GetEngagement)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        // engagementAdd runs on every entry, and permitReentry makes a second GetEngagement exit
        // and re-enter this state, calling engagementAdd again.
        config.configure(State.GetEngagement)
                .onEntry(mComposer::engagementAdd)
                .permitReentry(EventTrigger.GetEngagement)
                .permit(EventTrigger.Init, State.Init)
                .permit(EventTrigger.ShowSmsVerificationFrg, State.ShowSmsVerificationFrg)
                .permit(EventTrigger.ConfirmValueWasSendSuccess, State.ConfirmValueWasSendSuccess)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        // onEntryFrom limits sendConfirmValue to entries caused by the SendConfirmValue trigger;
        // with permitReentry, two fires in a row call it twice.
        config.configure(State.SendConfirmValue)
                .onEntryFrom(EventTrigger.SendConfirmValue, () -> {
                    mComposer.sendConfirmValue();
                })
                .permitReentry(EventTrigger.SendConfirmValue)
                .permit(EventTrigger.ConfirmValueWasSendSuccess, State.ConfirmValueWasSendSuccess)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.Init, State.Init)
                .permit(EventTrigger.SendCode, State.SendCode)
                .permit(EventTrigger.ChangeConfirmType, State.UpdateViewModel)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;
        // The EventModel fired with ConfirmValueWasSendSuccess reaches confirmValueWas through the
        // confirmWasSend handle; that trigger is the only one leading into this state.
        config.configure(State.ConfirmValueWasSendSuccess)
                .onEntryFrom(confirmWasSend, (EventModel v) -> {
                    mComposer.confirmValueWas(v);
                }, EventModel.class)

                .permit(EventTrigger.SendCode, State.SendCode)
                .permit(EventTrigger.SendConfirmValue, State.SendConfirmValue)
                .permit(EventTrigger.Init, State.Init)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.ChangeConfirmType, State.UpdateViewModel)
                .permit(EventTrigger.GetEngagement, State.GetEngagement)
                .permit(EventTrigger.ShowSmsVerificationFrg, State.ShowSmsVerificationFrg)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;
        // Shows the SMS verification screen with the fired EventModel; a second
        // ShowSmsVerificationFrg while here is ignored rather than showing it again.
        config.configure(State.ShowSmsVerificationFrg)
                .onEntryFrom(showSmsVerification, (EventModel v) -> {
                    mComposer.showSmsVerificationFrg(v);
                }, EventModel.class)
                .ignore(EventTrigger.ShowSmsVerificationFrg)
                .permit(EventTrigger.EngagementAdd, State.EngagementAdd)
                .permit(EventTrigger.SendConfirmValue, State.SendConfirmValue)
                .permit(EventTrigger.ChangePhone, State.ChangePhone)
                .permit(EventTrigger.SendCode, State.SendCode)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;
        // changePhone receives the EventModel from the ChangePhone trigger; afterwards the flow
        // can only return to Idle, go to Engagement or go back.
        config.configure(State.ChangePhone)
                .onEntryFrom(changePhoneTrigger, (EventModel v) -> {
                    mComposer.changePhone(v);
                }, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.Engagement, State.Engagement)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;


        // sendCode runs with the EventModel of each SendCode fire, including re-entry while
        // already here; SwitchAccount is reachable only from here and from EngagementAdd.
        config.configure(State.SendCode)
                .onEntryFrom(sendKeyCode, (EventModel v) -> {
                    mComposer.sendCode(v);
                }, EventModel.class)
                .permitReentry(EventTrigger.SendCode)
                .permit(EventTrigger.EngagementAdd, State.EngagementAdd)
                .permit(EventTrigger.SendConfirmValue, State.SendConfirmValue)
                .permit(EventTrigger.Init, State.Init)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;
        // Shares engagementAdd with GetEngagement but is reached from ShowSmsVerificationFrg and
        // SendCode; re-entry calls engagementAdd again.
        config.configure(State.EngagementAdd)
                .onEntry(mComposer::engagementAdd)
                .permitReentry(EventTrigger.EngagementAdd)
                .permit(EventTrigger.SendCode, State.SendCode)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.ConfirmValueWasSendSuccess, State.ConfirmValueWasSendSuccess)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        // switchAccount runs on entry whatever the trigger; the only exits are Idle and
        // BackPressed.
        config.configure(State.SwitchAccount)
                .onEntry(mComposer::switchAccount)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;


        // onEntryFrom follows some permits here, but the builder order does not matter; updateGui
        // receives the EventModel fired with ChangeConfirmType, the only trigger leading to this
        // state.
        config.configure(State.UpdateViewModel)
                .permit(EventTrigger.Init, State.Init)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.SendCode, State.SendCode)
                .onEntryFrom(updateTrigger, (EventModel testType) -> {
                    mComposer.updateGui(testType);
                }, EventModel.class)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;
        // goToPayment receives the EventModel from the GoToPayment trigger; Idle is the only
        // forward exit.
        config.configure(State.GoToPayment)
                .permit(EventTrigger.Idle, State.Idle)
                .onEntryFrom(goToPaymentTrigger, (EventModel v) -> {
                    mComposer.goToPayment(v);
                }, EventModel.class)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;
        // parseValidationError gets the EventModel from ValidationError, which only
        // SendConfirmValue permits; Init is the single way out and reopens ConfirmFragment_.
        config.configure(State.ValidationError)
                .onEntryFrom(validateTrigger, (EventModel v) -> {
                    mComposer.parseValidationError(v);
                }, EventModel.class)
                .permit(EventTrigger.Init, State.Init);

        // backPressed runs on entry, and no triggers are permitted from this state.
        config.configure(State.BackPressed)
                .onEntry(() -> {
                    mComposer.backPressed();
                });

        return config;
    }

}
