/*
 * Builds the stateless4j configuration for the edit-invest screen and delegates every side effect
 * to mComposer. From Idle, a parameterised ShowFragment trigger carries an EventModel into the
 * edit, close or remove screen. A positive tap there moves to the matching request state, whose
 * entry action sends the request; Success or SuccessWithParam then leads to a result state, and
 * Failed leads back to the screen. BackPressed leads from every other state to the BackPressed
 * state, where the composer closes the screen.
 */
package org.fendarel.libertex.navigation.editinvest.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;

/**
 * One of the three screens is shown, its positive button sends the request, and the answer either
 * ends the screen (success) or returns to the screen (Failed) for another try.
 */
@EBean
public class EditInvestStateSegment extends BaseStateSegment<State, EventTrigger, EditInvestComposer, TriggerWithParameters1> {

    /**
     * Each call builds a new config. The trigger objects created here are the ones that
     * onEntryFrom and addTriggerWithParams refer to, so they must come from this same config.
     */
    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {
        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        // setTriggerParameters binds each of these triggers to one EventModel argument, which the
        // matching onEntryFrom action then receives.
        TriggerWithParameters1<EventModel, State, EventTrigger> editTrigger = config.setTriggerParameters(EventTrigger.ShowFragmentEdit, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> closeTrigger = config.setTriggerParameters(EventTrigger.ShowFragmentClose, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> removeTrigger = config.setTriggerParameters(EventTrigger.ShowFragmentRemove, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> closeSuccessTrigger = config.setTriggerParameters(EventTrigger.SuccessWithParam, EventModel.class);

        // A raw array is used because Java cannot create an array of the parameterised
        // TriggerWithParameters1 type; the four triggers are handed to the base class.
        addTriggerWithParams(new TriggerWithParameters1[]{editTrigger, closeTrigger, removeTrigger, closeSuccessTrigger});

        // stateless4j throws on a trigger that a state neither permits nor ignores. Idle therefore
        // ignores Idle and Failed, so that a failure arriving before any screen is chosen passes
        // quietly.
        config.configure(State.Idle)
                .permit(EventTrigger.ShowFragmentEdit, State.ShowFragmentEdit)
                .permit(EventTrigger.ShowFragmentClose, State.ShowFragmentClose)
                .permit(EventTrigger.ShowFragmentRemove, State.ShowFragmentRemove)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Idle)
                .ignore(EventTrigger.Failed);

        // The fragment is built only on the way in from Idle; a return through Failed keeps it.
        config.configure(State.ShowFragmentEdit)
                .onEntryFrom(editTrigger, model -> mComposer.initFragment(model), EventModel.class)
                .permit(EventTrigger.BtnClickPositive, State.EditInvestPosition)
                .permit(EventTrigger.BtnClickNegative, State.BackPressed)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Failed);

        // Same shape as the edit screen, except that a positive tap leads to CloseInvestPosition,
        // whose success must arrive as SuccessWithParam.
        config.configure(State.ShowFragmentClose)
                .onEntryFrom(closeTrigger, model -> mComposer.initFragment(model), EventModel.class)
                .permit(EventTrigger.BtnClickPositive, State.CloseInvestPosition)
                .permit(EventTrigger.BtnClickNegative, State.BackPressed)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Failed);

        // A positive tap leads to RemoveInvestOrder; here the success trigger is the plain
        // Success.
        config.configure(State.ShowFragmentRemove)
                .onEntryFrom(removeTrigger, model -> mComposer.initFragment(model), EventModel.class)
                .permit(EventTrigger.BtnClickPositive, State.RemoveInvestOrder)
                .permit(EventTrigger.BtnClickNegative, State.BackPressed)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Failed);

        // A new tap sends the request again: the close request is held back outside trading time
        // without leaving this state.
        config.configure(State.EditInvestPosition)
                .onEntry(() -> mComposer.editInvestPosition())
                .permitReentry(EventTrigger.BtnClickPositive)
                .permit(EventTrigger.Success, State.EditSuccess)
                .permit(EventTrigger.Failed, State.ShowFragmentEdit)
                .permit(EventTrigger.BtnClickNegative, State.BackPressed)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        // Only SuccessWithParam moves on from this state, because CloseSuccess needs its
        // EventModel for the composer; Failed returns to the close screen.
        config.configure(State.CloseInvestPosition)
                .onEntry(() -> mComposer.closeInvestPosition())
                .permitReentry(EventTrigger.BtnClickPositive)
                .permit(EventTrigger.SuccessWithParam, State.CloseSuccess)
                .permit(EventTrigger.Failed, State.ShowFragmentClose)
                .permit(EventTrigger.BtnClickNegative, State.BackPressed)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        // Failed returns to ShowFragmentRemove, and Success leads to RemoveSuccess.
        config.configure(State.RemoveInvestOrder)
                .onEntry(() -> mComposer.removeOrder())
                .permitReentry(EventTrigger.BtnClickPositive)
                .permit(EventTrigger.Success, State.RemoveSuccess)
                .permit(EventTrigger.Failed, State.ShowFragmentRemove)
                .permit(EventTrigger.BtnClickNegative, State.BackPressed)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        // Each entry action shows the result and then fires BackPressed, which closes the screen.
        config.configure(State.EditSuccess)
                .onEntry(() -> mComposer.editInvestSuccess())
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Failed);

        // onEntryFrom with closeSuccessTrigger passes the model carried by SuccessWithParam to
        // closeInvestSuccess; no other result state receives a parameter.
        config.configure(State.CloseSuccess)
                .onEntryFrom(closeSuccessTrigger, model -> mComposer.closeInvestSuccess(model), EventModel.class)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Failed);

        // Each result state ignores Failed, so a failure that arrives after the request has
        // succeeded does not throw.
        config.configure(State.RemoveSuccess)
                .onEntry(() -> mComposer.removeOrderSuccess())
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Failed);

        // Entry closes the screen; what still arrives afterwards is ignored.
        config.configure(State.BackPressed)
                .onEntry(() -> mComposer.onBackPressed())
                .ignore(EventTrigger.BackPressed)
                .ignore(EventTrigger.BtnClickPositive)
                .ignore(EventTrigger.BtnClickNegative)
                .ignore(EventTrigger.Failed);

        return config;
    }
}
