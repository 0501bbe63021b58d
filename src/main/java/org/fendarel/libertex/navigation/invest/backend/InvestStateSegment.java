/*
 * Defines the invest screen's state machine, which the base segment runs. Invest, InvestsInfo,
 * Success and Prolongation each carry an EventModel. Entering the matching state through that
 * trigger hands the model to an InvestComposer callback. The BackPressed state instead calls
 * onBackPressed on entry, whatever trigger led there. InvestSuccess and StartProlongation can only
 * be reached from some states, so the order of bus events decides which callbacks run.
 */
package org.fendarel.libertex.navigation.invest.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;

@EBean
public class InvestStateSegment extends BaseStateSegment<State, EventTrigger, InvestComposer, TriggerWithParameters1> {

    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {
        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        // Each call binds its trigger to one EventModel argument, which onEntryFrom later passes
        // to the entry action.
        TriggerWithParameters1<EventModel, State, EventTrigger> investTrigger = config.setTriggerParameters(EventTrigger.Invest, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> investInfoTrigger = config.setTriggerParameters(EventTrigger.InvestsInfo, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> succsessTrigger = config.setTriggerParameters(EventTrigger.Success, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> prolongationTrigger = config.setTriggerParameters(EventTrigger.Prolongation, EventModel.class);

        addTriggerWithParams(new TriggerWithParameters1[]{investTrigger, succsessTrigger, prolongationTrigger});

        // A repeated Idle trigger is ignored here, so firing Idle while idle does nothing.
        config.configure(State.Idle)
                .permit(EventTrigger.Invest, State.Invest)
                .permit(EventTrigger.InvestsInfo, State.InvestsInfo)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Idle);

        // permitReentry lets a second Invest leave and re-enter this state, running
        // investIntoModel again with the new model. Idle is permitted so the error path can reset.
        config.configure(State.Invest)
                .onEntryFrom(investTrigger, trigger -> mComposer.investIntoModel((EventModel) trigger), EventModel.class)
                .permitReentry(EventTrigger.Invest)
                .permit(EventTrigger.InvestsInfo, State.InvestsInfo)
                .permit(EventTrigger.Success, State.InvestSuccess)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        config.configure(State.InvestSuccess)
                .onEntryFrom(succsessTrigger, trigger -> mComposer.investSuccess((EventModel) trigger), EventModel.class)
                .permit(EventTrigger.InvestsInfo, State.InvestsInfo)
                .permit(EventTrigger.Prolongation, State.StartProlongation)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        config.configure(State.StartProlongation)
                .onEntryFrom(prolongationTrigger, trigger -> mComposer.startProlongation((EventModel) trigger), EventModel.class)
                .permit(EventTrigger.InvestsInfo, State.InvestsInfo)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        // Ignoring a repeated BackPressed keeps onBackPressed and finish() from running again from
        // this state.
        config.configure(State.BackPressed)
                .onEntry(() -> mComposer.onBackPressed())
                .ignore(EventTrigger.BackPressed)
                .permit(EventTrigger.InvestsInfo, State.InvestsInfo)
                .permit(EventTrigger.Prolongation, State.StartProlongation);

        // Ignoring InvestsInfo here means later info events do not replace the model; only entry
        // through the trigger runs investInfoCome.
        config.configure(State.InvestsInfo)
                .onEntryFrom(investInfoTrigger, trigger -> mComposer.investInfoCome((EventModel) trigger), EventModel.class)
                .permit(EventTrigger.Invest, State.Invest)
                .permit(EventTrigger.Success, State.InvestSuccess)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.InvestsInfo);

        return config;
    }
}
