/*
 * Builds the stateless4j configuration that drives the registration and account-opening flow. Each
 * state's entry action calls one method on mComposer, and its permit list says which triggers may
 * lead out of it and to which state. Eleven triggers are declared to carry one EventModel, and
 * entry handlers set with onEntryFrom receive that model. Idle works as a hub: every configured
 * state accepts the Idle trigger, and every state except GoToPayment accepts GoToPayment. Method
 * references such as mComposer::updateViewModel read mComposer while getConfig runs, so the
 * composer must already be set by then, or Java throws a NullPointerException.
 */
package org.fendarel.libertex.navigation.registration.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.registration.ui.OpeningAccountFragment_;
import org.fendarel.libertex.navigation.registration.ui.RegistrationFragment_;

/**
 * AndroidAnnotations bean. It plugs the flow's State, EventTrigger, FillingComposer and
 * parameterized trigger types into BaseStateSegment and supplies its transition table through
 * getConfig.
 */
@EBean
public class FillingStateSegment extends BaseStateSegment<State, EventTrigger, FillingComposer,
        TriggerWithParameters1> {
    /**
     * Builds a new configuration on each call, with no caching. The lambdas in it read mComposer
     * only when they run, but the bound method references capture the composer instance that is
     * current at build time.
     */
    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {
        // Blank lines split the file into groups: first the trigger declarations, then one
        // configure block per state.
        StateMachineConfig<State, EventTrigger> fillingConfig = new StateMachineConfig<>();


        // setTriggerParameters records that StatusWait carries one EventModel. The object it
        // returns is needed twice: to fire the trigger with an argument, and in onEntryFrom, so
        // that StatusWaiting's handler receives that argument.
        TriggerWithParameters1<EventModel, State, EventTrigger> statusWaitTrigger =
                fillingConfig.setTriggerParameters(EventTrigger.StatusWait, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> statusUpdateTrigger =
                fillingConfig.setTriggerParameters(EventTrigger.UpdateViewModel, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> updateLocationTrigger =
                fillingConfig.setTriggerParameters(EventTrigger.UpdateLocation, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> statusShowLocationTrigger =
                fillingConfig.setTriggerParameters(EventTrigger.ShowLocation, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> statusValidateTrigger =
                fillingConfig.setTriggerParameters(EventTrigger.ValidationError, EventModel.class);

        // This one parameterized trigger feeds two states. From StartPayment it leads to
        // LoginToLibertexSuccessPayment, which runs startPayment. From ClickButtonStartWork or
        // LoginToLibertexGetSuid it leads to LoginToLibertexSuccessStartWork, which runs
        // prepareOpenMainActivity.
        TriggerWithParameters1<EventModel, State, EventTrigger> statusLoginToLibertex =
                fillingConfig.setTriggerParameters(EventTrigger.LoginToLibertexSuccess, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> statusProfileInfo =
                fillingConfig.setTriggerParameters(EventTrigger.ProfileInfo, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> statusSendRequestUpdateProfile =
                fillingConfig.setTriggerParameters(EventTrigger.SendRequestUpdateProfile, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> statusSendRequestRegisterClient =
                fillingConfig.setTriggerParameters(EventTrigger.SendRequestRegisterClient, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> showActivityTrigger =
                fillingConfig.setTriggerParameters(EventTrigger.ShowActivity, EventModel.class);

        TriggerWithParameters1<EventModel, State, EventTrigger> goToPaymentTrigger =
                fillingConfig.setTriggerParameters(EventTrigger.GoToPayment, EventModel.class);


        // Passes all eleven parameterized triggers to the base class. Triggers not listed here,
        // such as RegistrationInit or StatusCreated, carry no payload.
        addTriggerWithParams(statusWaitTrigger, statusUpdateTrigger, statusShowLocationTrigger, updateLocationTrigger,
                statusValidateTrigger, statusLoginToLibertex, statusProfileInfo, statusSendRequestUpdateProfile,
                statusSendRequestRegisterClient, showActivityTrigger, goToPaymentTrigger);

        // Idle has no entry action, so returning here changes no view. It ignores Idle, so firing
        // Idle while already idle is a no-op rather than an unhandled trigger. Its permit list is
        // the same as RegistrationInit's apart from OpeningAccountInit.
        fillingConfig
                .configure(State.Idle)
                .permit(EventTrigger.OpeningAccountInit, State.OpeningAccountInit)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.ClickButtonStartWork, State.ClickButtonStartWork)
                .permit(EventTrigger.UpdateViewModel, State.UpdateViewModel)
                .permit(EventTrigger.SaveFillingModel, State.SaveFillingModel)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.ShowLocation, State.ShowLocation)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.SendRequestRegisterClient, State.SendRequestRegisterClient)
                .permit(EventTrigger.SendRequestUpdateProfile, State.SendRequestUpdateProfile)
                .permit(EventTrigger.StatusCreated, State.StatusCreatedSuccess)
                .permit(EventTrigger.ClickButtonPayment, State.StartPayment)
                .permit(EventTrigger.ProfileInfo, State.ProfileInfo)
                .permit(EventTrigger.RequestUpdateProfileSuccess, State.SendCreateAccount)
                .permit(EventTrigger.UpdateLocation, State.UpdateLocation)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .ignore(EventTrigger.Idle);


        // The entry lambda passes the fragment subclass generated by AndroidAnnotations to the
        // composer. From this screen the flow can go on to registration, return to Idle, pay, or
        // handle back.
        fillingConfig
                .configure(State.OpeningAccountInit)
                .onEntry(() -> mComposer.initFragment(OpeningAccountFragment_.class))
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.BackPressed, State.BackPressed);



        // RegistrationInit is ignored here, not re-entered. A second RegistrationInit therefore
        // neither exits nor enters the state, and initFragment does not run again. Every outcome
        // state permits RegistrationInit, so the flow can come back to this screen from any of
        // them.
        fillingConfig
                .configure(State.RegistrationInit)
                .onEntry(() -> mComposer.initFragment(RegistrationFragment_.class))
                .permit(EventTrigger.OpeningAccountInit, State.OpeningAccountInit)
                .ignore(EventTrigger.RegistrationInit)
                .permit(EventTrigger.ClickButtonStartWork, State.ClickButtonStartWork)
                .permit(EventTrigger.UpdateViewModel, State.UpdateViewModel)
                .permit(EventTrigger.SaveFillingModel, State.SaveFillingModel)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.ShowLocation, State.ShowLocation)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.SendRequestRegisterClient, State.SendRequestRegisterClient)
                .permit(EventTrigger.SendRequestUpdateProfile, State.SendRequestUpdateProfile)
                .permit(EventTrigger.StatusCreated, State.StatusCreatedSuccess)
                .permit(EventTrigger.ClickButtonPayment, State.StartPayment)
                .permit(EventTrigger.ProfileInfo, State.ProfileInfo)
                .permit(EventTrigger.RequestUpdateProfileSuccess, State.SendCreateAccount)
                .permit(EventTrigger.UpdateLocation, State.UpdateLocation)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .ignore(EventTrigger.Idle);


        // Receives the EventModel fired with UpdateViewModel. Its only exits are RegistrationInit,
        // GoToPayment and Idle, so another UpdateViewModel must wait until one of those has fired.
        fillingConfig
                .configure(State.UpdateViewModel)
                .onEntryFrom(statusUpdateTrigger, mComposer::updateViewModel, EventModel.class)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.Idle, State.Idle);


        // Reached from Idle, RegistrationInit or SendCreateAccount. SendRequestUpdateProfile leads
        // straight on to sending the update from the incoming profile data.
        fillingConfig
                .configure(State.ProfileInfo)
                .onEntryFrom(statusProfileInfo, mComposer::profileInfoCome, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.SendRequestUpdateProfile, State.SendRequestUpdateProfile);


        // Shows the location list from the model. UpdateLocation then moves to the state that
        // applies the chosen entry, and UpdateViewModel is also accepted directly from here.
        fillingConfig
                .configure(State.ShowLocation)
                .onEntryFrom(statusShowLocationTrigger, mComposer::showLocationList, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.UpdateViewModel, State.UpdateViewModel)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.UpdateLocation, State.UpdateLocation)
                .permit(EventTrigger.BackPressed, State.BackPressed);


        // Applies a location only when entered through updateLocationTrigger. Its only exits are
        // GoToPayment and Idle.
        fillingConfig
                .configure(State.UpdateLocation)
                .onEntryFrom(updateLocationTrigger, mComposer::updateLocation, EventModel.class)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.Idle, State.Idle);


        // A repeated SendRequestRegisterClient is ignored, so a double submit does not run
        // sendRequestRegisterClient twice. The reply picks the next state: StatusCreated for
        // success, StatusWait to poll, ValidationError, or StatusBad.
        fillingConfig.configure(State.SendRequestRegisterClient)
                .onEntryFrom(statusSendRequestRegisterClient, mComposer::sendRequestRegisterClient, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.StatusCreated, State.StatusCreatedSuccess)
                .permit(EventTrigger.StatusWait, State.StatusWaiting)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.StatusBad, State.StatusCreatedBad)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .ignore(EventTrigger.SendRequestRegisterClient);



        // parseValidationError runs only when entry came through statusValidateTrigger. Entering
        // through ValidationErrorUpdate reaches this state with no entry action.
        fillingConfig
                .configure(State.ValidationError)
                .onEntryFrom(statusValidateTrigger, mComposer::parseValidationError, EventModel.class)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.Idle, State.Idle);

        // Two triggers, SendCreateAccount and RequestUpdateProfileSuccess, both lead to
        // SendCreateAccount. Likewise ValidationErrorUpdate and ValidationError both lead to
        // ValidationError, but only the second one makes parseValidationError run.
        fillingConfig
                .configure(State.SendRequestUpdateProfile)
                .onEntryFrom(statusSendRequestUpdateProfile, mComposer::sendUpdateProfile, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.StatusWait, State.StatusWaiting)
                .permit(EventTrigger.ValidationErrorUpdate, State.ValidationError)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.StatusBad, State.StatusCreatedBad)
                .permit(EventTrigger.SendCreateAccount, State.SendCreateAccount)
                .permit(EventTrigger.RequestUpdateProfileSuccess, State.SendCreateAccount)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit);

        // sendCreateAccount is set with onEntry and takes no model, so it runs whichever trigger
        // enters the state. From here, ProfileInfo can take the flow back to profile handling.
        fillingConfig
                .configure(State.SendCreateAccount)
                .onEntry(mComposer::sendCreateAccount)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.ProfileInfo, State.ProfileInfo)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.StatusWait, State.StatusWaiting)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.StatusBad, State.StatusCreatedBad);



        // saveFillingViewModel takes no argument, so the composer must already hold the model it
        // saves.
        fillingConfig
                .configure(State.SaveFillingModel)
                .onEntry(mComposer::saveFillingViewModel)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit);



        // After a successful creation, the user's choice branches the flow. ClickButtonPayment
        // leads to StartPayment, ClickButtonStartWork leads to ClickButtonStartWork, and
        // SwitchAccount leads to SwitchAccount.
        fillingConfig.configure(State.StatusCreatedSuccess)
                .onEntry(mComposer::initSuccess)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.ClickButtonPayment, State.StartPayment)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.ClickButtonStartWork, State.ClickButtonStartWork)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount);


        // startToWork then ends in one of these: LoginToLibertexGetSuid for a further login step,
        // LoginToLibertexSuccess to open the main screen, or an error state.
        fillingConfig
                .configure(State.ClickButtonStartWork)
                .onEntry(mComposer::startToWork)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.LoginToLibertexGetSuid, State.LoginToLibertexGetSuid)
                .permit(EventTrigger.LoginToLibertexSuccess, State.LoginToLibertexSuccessStartWork)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.StatusBad, State.StatusCreatedBad)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount);


        // Runs the same loginToLibertex entry as StartPayment. Success here always leads to
        // LoginToLibertexSuccessStartWork. For example, StartPayment, then LoginToLibertexGetSuid,
        // then LoginToLibertexSuccess ends in prepareOpenMainActivity, not startPayment.
        fillingConfig.configure(State.LoginToLibertexGetSuid)
                .onEntry(mComposer::loginToLibertex)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.LoginToLibertexSuccess, State.LoginToLibertexSuccessStartWork)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.StatusBad, State.StatusCreatedBad)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit);

        // After switchAccount, only payment, Idle or a return to registration are accepted.
        fillingConfig.configure(State.SwitchAccount)
                .onEntry(mComposer::switchAccount)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit);


        // Shares its login entry action with LoginToLibertexGetSuid. Only the success target
        // differs: LoginToLibertexSuccessPayment, which leads to the payment path.
        fillingConfig
                .configure(State.StartPayment)
                .onEntry(mComposer::loginToLibertex)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.LoginToLibertexSuccess, State.LoginToLibertexSuccessPayment)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.StatusBad, State.StatusCreatedBad)
                .permit(EventTrigger.LoginToLibertexGetSuid, State.LoginToLibertexGetSuid)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.BackPressed, State.BackPressed);


        // Polls the creation status using the EventModel carried by StatusWait. StatusWait itself
        // is not listed, so another poll needs the machine to pass through another state first.
        fillingConfig
                .configure(State.StatusWaiting)
                .onEntryFrom(statusWaitTrigger, mComposer::sendRequestCheckStatusCreate, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.StatusCreated, State.StatusCreatedSuccess)
                .permit(EventTrigger.ValidationError, State.ValidationError)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.StatusBad, State.StatusCreatedBad);

        // Ends a failed creation. From here the flow can only go to payment, to Idle, or back to
        // registration.
        fillingConfig
                .configure(State.StatusCreatedBad)
                .onEntry(mComposer::badClientStatus)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit);



        // Hands the login result model to startPayment. ShowActivity then carries a further model
        // to showActivity.
        fillingConfig
                .configure(State.LoginToLibertexSuccessPayment)
                .onEntryFrom(statusLoginToLibertex, mComposer::startPayment, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.ShowActivity, State.ShowActivity)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.BackPressed, State.BackPressed);



        // Accepts ClickButtonStartWork and ClickButtonPayment, so the user can still choose
        // between starting work and paying after the login succeeds.
        fillingConfig.configure(State.LoginToLibertexSuccessStartWork)
                .onEntryFrom(statusLoginToLibertex, mComposer::prepareOpenMainActivity, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.ClickButtonStartWork, State.ClickButtonStartWork)
                .permit(EventTrigger.ClickButtonPayment, State.StartPayment)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit)
                .permit(EventTrigger.BackPressed, State.BackPressed);


        // showActivity runs only when entry came through showActivityTrigger, which is the only
        // permit into this state.
        fillingConfig.configure(State.ShowActivity)
                .onEntryFrom(showActivityTrigger, mComposer::showActivity, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        // permitReentry makes each further back press exit and enter this state again, so
        // initBackPressed runs on every press. OpeningAccountInit and RegistrationInit let back
        // navigation reopen those screens.
        fillingConfig.configure(State.BackPressed)
                .onEntry(mComposer::initBackPressed)
                .permitReentry(EventTrigger.BackPressed)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.GoToPayment, State.GoToPayment)
                .permit(EventTrigger.OpeningAccountInit, State.OpeningAccountInit)
                .permit(EventTrigger.RegistrationInit, State.RegistrationInit);




        // The only triggers out of this state are Idle and BackPressed. The entry lambda reads
        // mComposer when it runs. Only the GoToPayment trigger leads here, so goToPayment always
        // receives that trigger's EventModel.
        fillingConfig.configure(State.GoToPayment)
                .permit(EventTrigger.Idle, State.Idle)
                .onEntryFrom(goToPaymentTrigger, (c) -> mComposer.goToPayment(c), EventModel.class)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        // The machine built from this configuration has to be given an initial state. The
        // configuration itself sets none.
        return fillingConfig;
    }
}
