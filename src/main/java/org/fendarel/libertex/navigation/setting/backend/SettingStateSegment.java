/*
 * Defines the settings state machine with stateless4j: from Idle, Init leads to ShowFragment, each
 * custom-period trigger to its matching state, and BackPressed to BackPressed. Each of these four
 * states runs one composer method on entry, and all of them except BackPressed permit only Idle,
 * which the composer fires to return. The two custom-period triggers carry an EventModel; they are
 * registered with the base class through addTriggerWithParams, and their model is passed on to
 * updateFrom or updateTo.
 */
package org.fendarel.libertex.navigation.setting.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;

@EBean
public class SettingStateSegment extends BaseStateSegment<State, EventTrigger, SettingComposer, TriggerWithParameters1> {

    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {

        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        TriggerWithParameters1<EventModel, State, EventTrigger> triggerFromWithParam = config.setTriggerParameters(EventTrigger.CustomPeriodChangeFrom, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> triggerToWithParam = config.setTriggerParameters(EventTrigger.CustomPeriodChangeTo, EventModel.class);
        addTriggerWithParams(new TriggerWithParameters1[]{triggerFromWithParam, triggerToWithParam});

        config.configure(State.Idle)
                .permit(EventTrigger.Init, State.ShowFragment)
                .permit(EventTrigger.CustomPeriodChangeFrom, State.CustomPeriodChangeFrom)
                .permit(EventTrigger.CustomPeriodChangeTo, State.CustomPeriodChangeTo)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Idle);

        config.configure(State.ShowFragment)
                .onEntry(() -> mComposer.showFragment())
                .permit(EventTrigger.Idle, State.Idle);

        config.configure(State.CustomPeriodChangeFrom)
                .onEntryFrom(triggerFromWithParam, (eventModel) -> mComposer.updateFrom((EventModel) eventModel), EventModel.class)
                .permit(EventTrigger.Idle, State.Idle);

        config.configure(State.CustomPeriodChangeTo)
                .onEntryFrom(triggerToWithParam, (eventModel) -> mComposer.updateTo((EventModel) eventModel), EventModel.class)
                .permit(EventTrigger.Idle, State.Idle);

        // BackPressed has no way out; a repeated back press is ignored here instead of being
        // rejected as an unpermitted trigger while the activity finishes.
        config.configure(State.BackPressed)
                .ignore(EventTrigger.BackPressed)
                .onEntry(() -> mComposer.onBackPressedClicked());
        return config;
    }

}
