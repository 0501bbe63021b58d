/*
 * Defines the transition table for dictionary loading, returned by getConfig for the base class to
 * run. Entry actions call the composer, so the machine both reacts to DictionaryComposer and
 * drives it.
 */
package org.fendarel.libertex.navigation.internal.dicts;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;

@EBean public class DictionaryStateSegment
    extends BaseStateSegment<State, EventTrigger, DictionaryComposer, TriggerWithParameters1> {

    @Override protected StateMachineConfig<State, EventTrigger> getConfig() {
        final StateMachineConfig<State, EventTrigger> mConfig = new StateMachineConfig<>();
        // Every state accepts Stop: each permits it to StopPersistence except StopPersistence
        // itself, which ignores it.
        mConfig.configure(State.Idle)
            .permit(EventTrigger.LoadDicts, State.LoadDicts)
            .permit(EventTrigger.Stop, State.StopPersistence)
            .ignore(EventTrigger.Idle)
        ;

        // Example: Idle plus LoadDicts enters here and calls loadDicts; a later Success goes to
        // SuccessLoadDicts, whose entry fires LoadFinish, and LoadFinish's entry calls
        // finishLoading, which unbinds the service.
        mConfig.configure(State.LoadDicts)
            .onEntry(() -> mComposer.loadDicts())
            .permit(EventTrigger.Success, State.SuccessLoadDicts)
            .permit(EventTrigger.NetworkError, State.NetworkError)
            .permit(EventTrigger.FailLoad, State.FailLoadDicts)
            .ignore(EventTrigger.LoadDicts)
            .permit(EventTrigger.LoadFinish, State.LoadFinish)
            .permit(EventTrigger.Stop, State.StopPersistence)
        ;

        mConfig.configure(State.SuccessLoadDicts)
            .onEntry(() -> mComposer.loadDictsSuccess())
            .permit(EventTrigger.LoadFinish, State.LoadFinish)
            .permit(EventTrigger.Stop, State.StopPersistence)
        ;

        mConfig.configure(State.FailLoadDicts)
            .onEntry(() -> mComposer.loadDictsFail())
            .permit(EventTrigger.LoadFinish, State.LoadFinish)
            .permit(EventTrigger.Stop, State.StopPersistence)
        ;

        mConfig.configure(State.NetworkError)
            .onEntry(() -> mComposer.networkError())
            .permit(EventTrigger.LoadFinish, State.LoadFinish)
            .permit(EventTrigger.Stop, State.StopPersistence)
        ;


        // LoadDicts is permitted again here, so a finished load can be restarted.
        mConfig.configure(State.LoadFinish)
            .onEntry(() -> mComposer.finishLoading())
            .permit(EventTrigger.LoadDicts, State.LoadDicts)
            .permit(EventTrigger.Stop, State.StopPersistence)
        ;

        // Only LoadDicts leaves this state; a repeated Stop is ignored rather than re-entering and
        // unbinding again.
        mConfig.configure(State.StopPersistence)
            .permit(EventTrigger.LoadDicts, State.LoadDicts)
            .onEntry(() -> mComposer.stopPersistence())
            .ignore(EventTrigger.Stop)
        ;

        return mConfig;
    }
}
