/*
 * Collects registration message types in four groups. To holds inputs: an account id with an
 * isReal flag for a status check, a Profile to save, and request data for account creation or
 * client registration. From holds outcomes: three status classes wrapping FxBankClientInfo, a
 * server error built on BaseErrorEvent, validation messages, and Success and Error types for
 * profile fetch, account creation and profile update. StopAllRequests, the empty Trigger and the
 * two ToStateMachine markers carry no data. Every field is assigned only in a constructor, so each
 * instance keeps the values it was built with.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.fxbank.entity.AccountData;
import org.fendarel.libertex.domain.model.registration.CreateAccountRequestData;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.domain.model.registration.RegisterClientRequestData;
import org.fendarel.libertex.domain.model.registration.RegisterClientValidationMessages;
import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;

public class RegistrationEventOld {

    /**
     * Empty marker with no fields.
     */
    public static class StopAllRequests {

    }

    public static class To {

        /**
         * Both values are fixed at construction; getIsReal returns the flag exactly as passed.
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

        public static class UpdateProfile {

            private Profile profile;

            public UpdateProfile(Profile profile) {
                this.profile = profile;
            }

            public Profile getProfile() {
                return profile;
            }
        }

        /**
         * To.GetProfile is empty and is a different class from From.GetProfile, whose nested
         * Success and Fail carry the result, so imports or qualified names must pick the right
         * one.
         */
        public static class GetProfile {

        }

        public static class CreateAccount {

            private CreateAccountRequestData requestData;

            public CreateAccount(CreateAccountRequestData requestData) {
                this.requestData = requestData;
            }

            public CreateAccountRequestData getRequestData() {
                return requestData;
            }
        }

        public static class RegisterClient {

            /**
             * Final, and filled from the constructor parameter named clientInfo.
             */
            private final RegisterClientRequestData requestData;

            public RegisterClient(final RegisterClientRequestData clientInfo) {
                this.requestData = clientInfo;
            }

            public RegisterClientRequestData getRequestData() {
                return requestData;
            }
        }

    }

    public static class From {

        /**
         * StatusCreated, StatusWait and StatusBad each wrap one FxBankClientInfo; the class
         * chosen, not a field, tells which status applies.
         */
        public static class StatusCreated {

            private FxBankClientInfo fxBankClientInfo;

            public StatusCreated(FxBankClientInfo fxBankClientInfo) {
                this.fxBankClientInfo = fxBankClientInfo;
            }

            public FxBankClientInfo getFxBankClientInfo() {
                return fxBankClientInfo;
            }
        }

        public static class StatusWait {

            private FxBankClientInfo fxBankClientInfo;

            public StatusWait(FxBankClientInfo fxBankClientInfo) {
                this.fxBankClientInfo = fxBankClientInfo;
            }

            public FxBankClientInfo getFxBankClientInfo() {
                return fxBankClientInfo;
            }
        }

        public static class StatusBad {

            private FxBankClientInfo fxBankClientInfo;

            public StatusBad(FxBankClientInfo fxBankClientInfo) {
                this.fxBankClientInfo = fxBankClientInfo;
            }
        }

        /**
         * Hands the ErrorMessage to the BaseErrorEvent constructor; this class adds no state of
         * its own.
         */
        public static class ServerError extends BaseErrorEvent {

            public ServerError(ErrorMessage errorMessage) {
                super(errorMessage);
            }
        }

        /**
         * Holds RegisterClientValidationMessages. It is not the same type as
         * UpdateProfile.ValidationError below, which holds UpdateProfileResponseData instead.
         */
        public static class ValidationError {

            private RegisterClientValidationMessages validationMessages;

            public ValidationError(RegisterClientValidationMessages validationMessages) {
                this.validationMessages = validationMessages;
            }

            public RegisterClientValidationMessages getValidationMessages() {
                return validationMessages;
            }
        }

        /**
         * Success carries the fetched Profile and Fail carries an ErrorMessage.
         */
        public static class GetProfile {

            public static class Success {

                private Profile profile;

                public Success(Profile profile) {
                    this.profile = profile;
                }

                public Profile getProfile() {
                    return profile;
                }
            }

            public static class Fail {

                private ErrorMessage errorMessage;

                public Fail(ErrorMessage errorMessage) {
                    this.errorMessage = errorMessage;
                }

                public ErrorMessage getErrorMessage() {
                    return errorMessage;
                }
            }
        }

        /**
         * Success wraps AccountData, Error wraps an ErrorMessage, and ProfileError is an empty
         * marker with no detail.
         */
        public static class CreateAccount {

            public static class Success {

                private AccountData accountData;

                public Success(AccountData accountData) {
                    this.accountData = accountData;
                }

                public AccountData getAccountData() {
                    return accountData;
                }
            }

            public static class Error {

                private ErrorMessage errorMessage;

                public Error(ErrorMessage errorMessage) {
                    this.errorMessage = errorMessage;
                }

                public ErrorMessage getErrorMessage() {
                    return errorMessage;
                }
            }

            public static class ProfileError {

            }
        }

        /**
         * Success is empty, so a successful update carries no data; Error and ValidationError hold
         * the failure detail.
         */
        public static class UpdateProfile {

            public static class Success {

            }

            public static class Error {

                private ErrorMessage errorMessage;

                public Error(ErrorMessage errorMessage) {
                    this.errorMessage = errorMessage;
                }

                public ErrorMessage getErrorMessage() {
                    return errorMessage;
                }
            }

            public static class ValidationError {

                private UpdateProfileResponseData responseData;

                public ValidationError(UpdateProfileResponseData responseData) {
                    this.responseData = responseData;
                }

                /**
                 * Despite its name, this getter returns the whole UpdateProfileResponseData that
                 * was passed in.
                 */
                public UpdateProfileResponseData getErrors() {
                    return responseData;
                }
            }
        }
    }


    /**
     * Empty, with no nested classes.
     */
    public static class Trigger {

    }

    /**
     * Two empty markers that differ only by class name.
     */
    public static class ToStateMachine {

        public static class CancelWaitingStatusCreate {

        }

        public static class CancelWaitingStatusWaiting {

        }
    }
}
