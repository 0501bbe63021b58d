/*
 * Builds the state machine that drives the splash screen: each SplashState gets the EventTrigger
 * values it accepts, and entering a state runs one action on mComposer. The normal path is Idle,
 * then LoadDict into DictLoading, GetAccountInfo into AccountData and AccountInfoReceived into
 * Initialized, which opens the main activity. FreshStart during loading branches to NoSUID
 * instead. Error moves to a per-phase error state carrying an ErrorMessage, and BackPressed is
 * accepted in every configured state.
 */
package org.fendarel.libertex.navigation.splash.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;

@EBean
public class SplashStateSegment extends BaseStateSegment<SplashState, EventTrigger, SplashComposer, TriggerWithParameters1> {
    /**
     * Each onEntry takes a bound method reference, so mComposer is read while this method runs. It
     * must be non-null by then or Java throws a NullPointerException, and replacing mComposer
     * later leaves these handlers on the old instance.
     */
    @Override
    protected StateMachineConfig<SplashState, EventTrigger> getConfig() {

        StateMachineConfig<SplashState, EventTrigger> config = new StateMachineConfig<SplashState, EventTrigger>();

        // Declares that Error is fired with one ErrorMessage argument and hands the resulting
        // trigger to the base class through addTriggerWithParams.
        TriggerWithParameters1<ErrorMessage, SplashState, EventTrigger> errorTrigger = config.setTriggerParameters(EventTrigger.Error, ErrorMessage.class);
        addTriggerWithParams(new TriggerWithParameters1[]{errorTrigger});

        // Idle has no entry action, so coming back here runs nothing. FreshStart, GetAccountInfo
        // and a repeated Idle are swallowed, so LoadDict is the only way to start loading.
        config.configure(SplashState.Idle)
                .permit(EventTrigger.LoadDict, SplashState.DictLoading)
                .permit(EventTrigger.NetworkConnection, SplashState.NetworkConnection)
                .permit(EventTrigger.BackPressed, SplashState.BackPressed)
                .ignore(EventTrigger.FreshStart)
                .permit(EventTrigger.Error, SplashState.ErrorLoadDicts)
                .ignore(EventTrigger.GetAccountInfo)
                .ignore(EventTrigger.Idle);

        // A second LoadDict re-enters the state and runs dictLoadAction again. The result picks
        // the branch: FreshStart goes to NoSUID, GetAccountInfo to AccountData, Error to
        // ErrorLoadDicts. An early AccountInfoReceived is ignored, so it cannot skip AccountData.
        config.configure(SplashState.DictLoading)
                .onEntry(mComposer::dictLoadAction)
                .permitReentry(EventTrigger.LoadDict)
                .permit(EventTrigger.FreshStart, SplashState.NoSUID)
                .permit(EventTrigger.GetAccountInfo, SplashState.AccountData)
                .permit(EventTrigger.NetworkConnection, SplashState.NetworkConnection)
                .permit(EventTrigger.Error, SplashState.ErrorLoadDicts)
                .permit(EventTrigger.BackPressed, SplashState.BackPressed)
                .ignore(EventTrigger.AccountInfoReceived)
                .permit(EventTrigger.Idle, SplashState.Idle);

        // A late Error, FreshStart or GetAccountInfo arriving here is ignored rather than moving
        // the flow on.
        config.configure(SplashState.NoSUID)
                .onEntry(mComposer::noSUIDAction)
                .permit(EventTrigger.LoadDict, SplashState.DictLoading)
                .permit(EventTrigger.NetworkConnection, SplashState.NetworkConnection)
                .permit(EventTrigger.BackPressed, SplashState.BackPressed)
                .permit(EventTrigger.Idle, SplashState.Idle)
                .ignore(EventTrigger.GetAccountInfo)
                .ignore(EventTrigger.Error)
                .ignore(EventTrigger.FreshStart);

        // Here NetworkConnection leads to the NetworkConnection state, so
        // showErrorNetwork is run from this state.
        config.configure(SplashState.AccountData)
                .onEntry(mComposer::getAcccountData)
                .permitReentry(EventTrigger.GetAccountInfo)
                .permit(EventTrigger.FreshStart, SplashState.NoSUID)
                .permit(EventTrigger.AccountInfoReceived, SplashState.Initialized)
                .permit(EventTrigger.Error, SplashState.ErrorLoadAccountData)
                .permit(EventTrigger.NetworkConnection, SplashState.NetworkConnection)
                .permit(EventTrigger.BackPressed, SplashState.BackPressed)
                .permit(EventTrigger.Idle, SplashState.Idle)
                .ignore(EventTrigger.LoadDict);

        // LoadDict is the retry path back into DictLoading.
        config.configure(SplashState.ErrorLoadDicts)
                .onEntry(mComposer::showLoaderFailed)
                .permit(EventTrigger.LoadDict, SplashState.DictLoading)
                .permit(EventTrigger.NetworkConnection, SplashState.NetworkConnection)
                .permit(EventTrigger.BackPressed, SplashState.BackPressed)
                .ignore(EventTrigger.FreshStart)
                .ignore(EventTrigger.Error)
                .ignore(EventTrigger.GetAccountInfo);

        // Only Idle or BackPressed leave this state, so after a network error the flow restarts
        // from Idle with a new LoadDict.
        config.configure(SplashState.NetworkConnection)
                .onEntry(mComposer::showErrorNetwork)
                .permit(EventTrigger.Idle, SplashState.Idle)
                .permit(EventTrigger.BackPressed, SplashState.BackPressed)
                .ignore(EventTrigger.FreshStart)
                .ignore(EventTrigger.GetAccountInfo);

        // Runs the same action as NoSUID. FreshStart moves on to NoSUID, which runs noSUIDAction a
        // second time.
        config.configure(SplashState.ErrorLoadAccountData)
                .onEntry(mComposer::noSUIDAction)
                .permit(EventTrigger.BackPressed, SplashState.BackPressed)
                .ignore(EventTrigger.NetworkConnection)
                .ignore(EventTrigger.Error)
                .ignore(EventTrigger.GetAccountInfo)
                .permit(EventTrigger.FreshStart, SplashState.NoSUID);

        // A duplicate AccountInfoReceived and other late events are ignored, so openMainActivity
        // runs once per entry. Only BackPressed or Idle leave this state.
        config.configure(SplashState.Initialized)
                .onEntry(mComposer::openMainActivity)
                .permit(EventTrigger.BackPressed, SplashState.BackPressed)
                .ignore(EventTrigger.LoadDict)
                .ignore(EventTrigger.NetworkConnection)
                .ignore(EventTrigger.GetAccountInfo)
                .permit(EventTrigger.Idle, SplashState.Idle)
                .ignore(EventTrigger.Error)
                .ignore(EventTrigger.AccountInfoReceived);

        // Every further BackPressed re-enters the state and reruns backPressed. GetAccountInfo or
        // FreshStart resume the flow in AccountData or NoSUID.
        config.configure(SplashState.BackPressed)
                .onEntry(mComposer::backPressed)
                .ignore(EventTrigger.Idle)
                .ignore(EventTrigger.LoadDict)
                .ignore(EventTrigger.Error)
                .ignore(EventTrigger.NetworkConnection)
                .permitReentry(EventTrigger.BackPressed)
                .permit(EventTrigger.GetAccountInfo, SplashState.AccountData)
                .permit(EventTrigger.FreshStart, SplashState.NoSUID);

        return config;
    }

}
