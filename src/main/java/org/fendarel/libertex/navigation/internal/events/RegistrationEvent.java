/*
 * Defines the events exchanged in the registration flow. Each concrete subclass of the abstract
 * base overrides getEventTrigger to name the EventTrigger a handler reacts to, and may override
 * getEventModel to carry a FillingViewModel and a Bundle of extras. The To classes are plain
 * request holders that do not extend the base; they expose inputs such as a profile, an account id
 * or request data through getters. The From classes wrap results into Bundles under fixed string
 * keys such as "profile", "account_id", "login_to_libertex" and "validation_error", so a handler
 * must read the same keys. The Gui classes stand for user clicks and the start of the flow.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.fxbank.entity.AccountData;
import org.fendarel.libertex.domain.model.fxbank.entity.DefaultCountryData;
import org.fendarel.libertex.domain.model.registration.CreateAccountRequestData;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.domain.model.registration.RegisterClientRequestData;
import org.fendarel.libertex.domain.model.registration.RegisterClientValidationMessages;
import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;
import org.fendarel.libertex.navigation.registration.RegistrationType;
import org.fendarel.libertex.navigation.registration.backend.EventTrigger;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;

/**
 * Base of the registration events; a subclass that only signals something overrides the trigger,
 * and one that carries data also overrides getEventModel.
 */
public abstract class RegistrationEvent extends UiEvent{

    /**
     * Idle is kept by subclasses that do not override it, such as UpdateCountries.True and False
     * and the events nested in To.CreateAccount other than Success.
     */
    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    /**
     * Does not extend RegistrationEvent, so it has neither a trigger nor a model; only its type
     * tells a receiver what it means.
     */
    public static class StopAllRequest {}

    /**
     * Null unless overridden, so a caller must check for null before reading the view model or the
     * Bundle, for example for the Gui click events.
     */
    public EventModel<FillingViewModel> getEventModel() {
        return null;
    }

    /**
     * Pairs the edited FillingViewModel with a Bundle; the subclasses change only the trigger, so
     * the same payload can be routed to UpdateLocation, UpdateViewModel or ShowLocation.
     */
    public static class UpdateViewModel extends RegistrationEvent {

        /**
         * Protected so that subclasses share it; it is set once in the constructor and never
         * replaced.
         */
        protected EventModel<FillingViewModel> model;

        public UpdateViewModel(final FillingViewModel model, final Bundle bundle) {
            // Neither argument is checked, so a null model or bundle passes straight into the
            // EventModel.
            this.model = new EventModel<>(model, bundle);
        }

        @Override
        public EventModel<FillingViewModel> getEventModel() {
            return model;
        }

        @Override
        public EventTrigger getEventTrigger() {
            // Matches the base default, so a plain UpdateViewModel reaches no specific step and
            // only its subclasses do.
            return EventTrigger.Idle;
        }

        /**
         * пришли со страницы по выбору страны
         * необходимо обновить data
         */
        public static class ReturnFromLocationList extends UpdateViewModel {

            public ReturnFromLocationList(FillingViewModel model, Bundle bundle) {
                super(model, bundle);
            }

            @Override
            public EventTrigger getEventTrigger() {
                // Uses its own UpdateLocation trigger, which sets it apart from UpdateUiBirtday
                // although both carry the same kind of payload.
                return EventTrigger.UpdateLocation;
            }
        }

        public static class UpdateUiBirtday extends UpdateViewModel {

            public UpdateUiBirtday(FillingViewModel model, Bundle bundle) {
                super(model, bundle);
            }

            @Override
            public EventTrigger getEventTrigger() {
                // Shares the UpdateViewModel trigger with From.GetDefaultCountry.Success, so both
                // reach the same handler step.
                return EventTrigger.UpdateViewModel;
            }
        }


        /**
         * Выбрана страна для отображения на ui
         */
        public static class ShowLocationList extends UpdateViewModel {

            public ShowLocationList(FillingViewModel model, Bundle bundle) {
                super(model, bundle);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ShowLocation;
            }
        }
    }

    /**
     * Grouping holder only; True and False keep the Idle trigger and the null model, so they
     * differ only by their class.
     */
    public static class UpdateCountries {

        public static class True extends RegistrationEvent {
        }

        public static class False extends RegistrationEvent {
        }
    }


    public static class ShowActivity extends RegistrationEvent {

        private EventModel<FillingViewModel> mEventModel;

        public ShowActivity(Bundle bundle) {
            // Carries only the caller's Bundle; the view model slot is null.
            this.mEventModel = new EventModel<>(null, bundle);
        }

        @Override
        public EventTrigger getEventTrigger() {
            return EventTrigger.ShowActivity;
        }

        @Override
        public EventModel<FillingViewModel> getEventModel() {
            return mEventModel;
        }
    }


    /**
     * Outgoing requests: the holders here are not RegistrationEvents, so they carry data only
     * through their getters; the events nested in CreateAccount are the exception.
     */
    public static class To {
        public static class GetProfile {
            private RegistrationType typeProfile;

            public GetProfile(RegistrationType typeProfile) {
                this.typeProfile = typeProfile;
            }

            public RegistrationType getTypeProfile() {
                return typeProfile;
            }
        }

        public static class UpdateProfile {
            private Profile profile;

            private RegistrationType registerType;

            public UpdateProfile(Profile profile, RegistrationType registerType) {
                this.profile = profile;
                this.registerType = registerType;
            }

            public Profile getProfile() {
                return profile;
            }

            public RegistrationType getRegisterType() {
                return registerType;
            }
        }

        /**
         * Both values are primitives and are stored as given, so an id of zero is passed on
         * unchanged rather than treated as missing.
         */
        public static class StartCheckClientStatus {
            private long accountId;
            private boolean isReal;

            public StartCheckClientStatus(long accountId, boolean isReal) {
                this.accountId = accountId;
                this.isReal = isReal;
            }

            public long getAccountId() {
                return accountId;
            }

            public boolean getIsReal() {
                return isReal;
            }
        }

        public static class RegisterClient {

            /**
             * Final, so the request data cannot be swapped after construction.
             */
            private final RegisterClientRequestData requestData;

            public RegisterClient(RegisterClientRequestData clientInfo) {
                this.requestData = clientInfo;
            }

            public RegisterClientRequestData getRequestData() {
                return requestData;
            }
        }

        public static class GetDefaultCountry {
            /**
             * Carries nothing; creating the object is the whole request.
             */
            public GetDefaultCountry () {
            }
        }

        public static class CreateAccount {

            private CreateAccountRequestData requestData;

            public CreateAccount(CreateAccountRequestData requestData) {
                this.requestData = requestData;
            }

            public CreateAccountRequestData getRequestData() {
                return requestData;
            }

            /**
             * Keeps the base Idle trigger, whereas From.CreateAccount.ProfileError reports
             * StatusBad.
             */
            public static class ProfileError extends RegistrationEvent {

            }

            /**
             * Reports StatusWait but does not override getEventModel, so its model is null and the
             * account data is reachable only through getAccountData.
             */
            public static class Success extends RegistrationEvent {
                private AccountData accountData;

                public Success(AccountData accountData) {
                    this.accountData = accountData;
                }

                public AccountData getAccountData() {
                    return accountData;
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.StatusWait;
                }
            }

            /**
             * Keeps the Idle trigger; the error is available only through getErrorMessage.
             */
            public static class Error extends RegistrationEvent {
                private ErrorMessage errorMessage;

                public Error(ErrorMessage errorMessage) {
                    this.errorMessage = errorMessage;
                }

                public ErrorMessage getErrorMessage() {
                    return errorMessage;
                }
            }
        }
    }

    /**
     * Incoming results, each wrapped in an event whose Bundle holds the payload under a fixed key.
     */
    public static class From {
        public static class GetProfile {

            public static class Success extends RegistrationEvent {//загрузка и установка профиля пользователя

                protected EventModel<FillingViewModel> model;

                public Success(Profile profile) {
                    // The profile is stored as a Serializable under "profile", and the view model
                    // slot stays null.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("profile", profile);
                    this.model = new EventModel<FillingViewModel>(null, bundle);
                }

                @Override
                public EventModel<FillingViewModel> getEventModel() {
                    return model;
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.ProfileInfo;
                }
            }
        }

        public static class CreateAccount {

            public static class ProfileError extends RegistrationEvent {
                @Override
                public EventTrigger getEventTrigger() {
                    // Shares StatusBad with From.StatusBad, so a profile error during account
                    // creation reaches the same step as an unregistered client.
                    return EventTrigger.StatusBad;
                }
            }

            public static class Success extends RegistrationEvent {

                private AccountData accountData;

                public Success(AccountData accountData) {
                    this.accountData = accountData;
                }

                public AccountData getAccountData() {
                    return accountData;
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.StatusWait;
                }

                @Override
                public EventModel<FillingViewModel> getEventModel() {
                    // Builds a new Bundle on each call, so accountData must be non-null; an
                    // account with id 42, for example, gives a Bundle where "account_id" is 42.
                    Bundle bundle = new Bundle();
                    bundle.putLong("account_id", this.accountData.getId());
                    return new EventModel<>(null, bundle);
                }
            }
        }


        public static class LoginToLibertexGetSuid {


            public static class Success extends RegistrationEvent {
                private EventModel<FillingViewModel> model;

                public Success(LoginToLibertexResponseData data) {
                    Bundle bundle = new Bundle();
                    // The response is stored under "login_to_libertex";
                    // LoginToLibertexSwitchAccount.Success reuses this constructor and therefore
                    // this key.
                    bundle.putSerializable("login_to_libertex", data);
                    this.model = new EventModel<>(null, bundle);
                }

                @Override
                public EventModel<FillingViewModel> getEventModel() {
                    return model;
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.LoginToLibertexSuccess;
                }
            }
        }


        public static class GetDefaultCountry {
            public static class Success extends RegistrationEvent {

                private EventModel<FillingViewModel> model;

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.UpdateViewModel;
                }

                @Override
                public EventModel<FillingViewModel> getEventModel() {
                    return model;
                }

                public Success(DefaultCountryData fxBankCountryIsoModel) {
                    Bundle bundle = new Bundle();
                    // Sets the flag that tells the receiver the values come from the default
                    // lookup and not from user input.
                    bundle.putBoolean("should_update_default", true);
                    // Creates a new FillingViewModel that has only the fact country ISO3 code and
                    // the city filled in, and leaves every other field at its default.
                    FillingViewModel viewModel = new FillingViewModel();
                    viewModel.setFactCountryIso3(fxBankCountryIsoModel.getCountryIso3());
                    viewModel.setFactCity(fxBankCountryIsoModel.getCity());
                    model = new EventModel<>(viewModel, bundle);
                }
            }

            /**
             * Not a RegistrationEvent, so it carries no trigger or model.
             */
            public static class Fail {
            }
        }

        public static class LoginToLibertexSwitchAccount {
            public static class Success extends LoginToLibertexGetSuid.Success {

                /**
                 * Passes the response to the parent, so getEventModel returns a Bundle with the
                 * same "login_to_libertex" entry.
                 */
                public Success(LoginToLibertexResponseData loginToLibertexResponseData) {
                    super(loginToLibertexResponseData);
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return null;
                }

            }
        }


        public static class StatusBad extends RegistrationEvent {//клиент не был зарегистрирован

            public StatusBad(FxBankClientInfo fxBankClientInfo) {
            }

            @Override
            public EventTrigger getEventTrigger() {
                // Shares StatusBad with From.CreateAccount.ProfileError.
                return EventTrigger.StatusBad;
            }
        }

        public static class SuccessShowFragment extends RegistrationEvent {
            private EventModel<FillingViewModel> model;

            @Override
            public EventModel<FillingViewModel> getEventModel() {
                return model;
            }

            public SuccessShowFragment (Bundle bundle){
                // Forwards the caller's Bundle as it is, with a null view model, for the
                // GoToPayment step.
                model = new EventModel<>(null, bundle);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.GoToPayment;
            }
        }

        public static class StatusWait extends RegistrationEvent {

            /**
             * Kept so that getEventModel can derive the account id from it when called.
             */
            private FxBankClientInfo fxBankClientInfo;

            public StatusWait(FxBankClientInfo fxBankClientInfo) {
                this.fxBankClientInfo = fxBankClientInfo;
            }

            public FxBankClientInfo getFxBankClientInfo() {
                return fxBankClientInfo;
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.StatusWait;
            }

            @Override
            public EventModel<FillingViewModel> getEventModel() {
                Bundle bundle = new Bundle();
                // Requires the client info and its account to be non-null; uses the same
                // "account_id" key as From.CreateAccount.Success, so the StatusWait step reads one
                // key whichever event produced it.
                bundle.putLong("account_id", this.fxBankClientInfo.getAccount().getId());
                return new EventModel<>(null, bundle);
            }
        }

        public static class StatusCreated extends RegistrationEvent {//счет клиента был создан

            public StatusCreated(FxBankClientInfo fxBankClientInfo) {
            }

            @Override
            public EventTrigger getEventTrigger() {
                // StatusCreated is a separate trigger from StatusWait and StatusBad; the
                // constructor argument is not kept.
                return EventTrigger.StatusCreated;
            }
        }

        public static class ValidationError extends RegistrationEvent {

            protected EventModel<FillingViewModel> model;

            public ValidationError(RegisterClientValidationMessages validationMessages) {
                Bundle bundle = new Bundle();
                // The validation messages are stored as a Serializable under "validation_error",
                // and the view model slot is null.
                bundle.putSerializable("validation_error", validationMessages);
                this.model = new EventModel<>(null, bundle);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ValidationError;
            }

            @Override
            public EventModel<FillingViewModel> getEventModel() {
                return model;
            }
        }

        public static class UpdateProfile {

            public static class Success extends RegistrationEvent {
                @Override
                public EventTrigger getEventTrigger() {
                    // Signals only the trigger; it carries no model.
                    return EventTrigger.RequestUpdateProfileSuccess;
                }
            }

            public static class ValidationErrorUpdate extends RegistrationEvent {

                protected EventModel<FillingViewModel> model;

                public ValidationErrorUpdate(UpdateProfileResponseData validationMessages) {
                    Bundle bundle = new Bundle();
                    // Wraps the update response's errors in RegisterClientValidationMessages under
                    // the same "validation_error" key, so the ValidationError step reads
                    // registration and update errors the same way; validationMessages must be
                    // non-null.
                    bundle.putSerializable("validation_error", new RegisterClientValidationMessages(validationMessages.getErrors()));
                    this.model = new EventModel<>(null, bundle);
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.ValidationError;
                }

                @Override
                public EventModel<FillingViewModel> getEventModel() {
                    return model;
                }
            }
        }
    }


    /**
     * Events raised by the user interface: button clicks, back presses and the start of the flow.
     */
    public static class Gui {
        public static class Click {
            public static class ClickButtonStartWork extends RegistrationEvent {
                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.ClickButtonStartWork;
                }
            }

            public static class ClickButtonPayment extends RegistrationEvent {
                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.ClickButtonPayment;
                }
            }

            public static class BackPressed extends RegistrationEvent {
                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.BackPressed;
                }
            }

            public static class ClickBtnCreate {

                public static class SendUpdateClient extends RegistrationEvent {

                    private EventModel<FillingViewModel> model;

                    @Override
                    public EventModel<FillingViewModel> getEventModel() {
                        return model;
                    }

                    public SendUpdateClient(FillingViewModel viewModel) {
                        // The Bundle is null here, so the SendRequestUpdateProfile step has to
                        // take everything from the view model.
                        this.model = new EventModel<>(viewModel, null);
                    }

                    @Override
                    public EventTrigger getEventTrigger() {
                        return EventTrigger.SendRequestUpdateProfile;
                    }
                }

                public static class SendRegisterClient extends RegistrationEvent {

                    private EventModel<FillingViewModel> model;

                    @Override
                    public EventModel<FillingViewModel> getEventModel() {
                        return model;
                    }

                    public SendRegisterClient(FillingViewModel viewModel) {
                        // As with SendUpdateClient, the Bundle is null and all input comes from
                        // the view model.
                        this.model = new EventModel<>(viewModel, null);
                    }

                    @Override
                    public EventTrigger getEventTrigger() {
                        return EventTrigger.SendRequestRegisterClient;
                    }
                }
            }
        }

        public static class RegistrationInit extends RegistrationEvent {

            @Override
            public EventTrigger getEventTrigger() {
                // Marks the start of the registration flow and carries no model.
                return EventTrigger.RegistrationInit;
            }
        }
    }

}
