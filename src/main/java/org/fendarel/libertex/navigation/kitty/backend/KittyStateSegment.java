/*
 * Declares the transition table for the start flow: which EventTrigger each State accepts or
 * ignores, and which KittyComposer action runs on entry. Error has no configuration of its own,
 * and BackPressed accepts no triggers.
 */
package org.fendarel.libertex.navigation.kitty.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;

@EBean
public class KittyStateSegment extends BaseStateSegment<State, EventTrigger, KittyComposer, TriggerWithParameters1> {

    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {

        // The composer method references are bound when this runs, so mComposer must already be
        // set at that point.
        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        // Example: with no SUID, Idle takes ProcessInfoFetch to NoSUID, whose entry action opens
        // preview or login.
        config.configure(State.Idle)
            .permit(EventTrigger.ProcessInfoFetch, State.NoSUID)
            .permit(EventTrigger.GetAccountInfo, State.Initialization)
            .permit(EventTrigger.BackPressed, State.BackPressed)
            .ignore(EventTrigger.AccountInfoReceived)
            .ignore(EventTrigger.Idle);

        config.configure(State.NoSUID)
            .onEntry(mComposer::noSUIDAction)
            .permit(EventTrigger.GetAccountInfo, State.Initialization)
            .permit(EventTrigger.BackPressed, State.BackPressed);

        // Re-entry on GetAccountInfo leaves the state and enters it again, which runs
        // initializationAction again.
        config.configure(State.Initialization)
            .onEntry(mComposer::initializationAction)
            .permit(EventTrigger.Error, State.Error)
            .permit(EventTrigger.AccountInfoReceived, State.Initialized)
            .permit(EventTrigger.BackPressed, State.BackPressed)
            .permitReentry(EventTrigger.GetAccountInfo);

        // Repeated account triggers are ignored here, so the entry action that opens main does not
        // run twice.
        config.configure(State.Initialized)
            .onEntry(mComposer::initializedAction)
            .permit(EventTrigger.BackPressed, State.BackPressed)
            .ignore(EventTrigger.GetAccountInfo)
            .ignore(EventTrigger.AccountInfoReceived);

        config.configure(State.BackPressed)
            .onEntry(mComposer::backPressed);

        return config;
    }
}
