/*
 * Session and account-login messages. To holds requests: a session refresh with no parameters, a
 * get-suid login with a real flag, and an account switch with a flag for its direction. From holds
 * the replies to those two logins, each either a Success with LoginToLibertexResponseData or a
 * Fail holding an ErrorMessage directly rather than through BaseErrorEvent. StartLoginToLibertex
 * is an empty signal, and FinishLoginToLibertex carries an AccountInfo.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;

public class FxBankEvent {

    public static class To {

        public static class RefreshSession {
        }

        /**
         * getIsReal returns the flag exactly as passed; nothing in this class reads it.
         */
        public static class LoginToLibertexGetSuid {

            private boolean isReal;

            public LoginToLibertexGetSuid(boolean isReal) {
                this.isReal = isReal;
            }

            public boolean getIsReal() {
                return isReal;
            }
        }

        /**
         * getIsSwitchReal returns the flag as passed; the class has no other logic.
         */
        public static class LoginToLibertexSwitchAccount {
            private boolean isSwitchToReal;

            public LoginToLibertexSwitchAccount(boolean isSwitchToReal) {
                this.isSwitchToReal = isSwitchToReal;
            }

            public boolean getIsSwitchReal() {
                return isSwitchToReal;
            }

            /**
             * These nested Success and Fail are empty and are different classes from
             * From.LoginToLibertexSwitchAccount.Success and Fail, which carry response data or an
             * error. Code handling them must use the qualified nested name to pick the right one.
             */
            public static class Success {
            }

            public static class Fail {
            }
        }
    }

    public static class From {

        public static class LoginToLibertexGetSuid {

            /**
             * Holds the response data by reference; only the Fail sibling carries an error.
             */
            public static class Success {

                private LoginToLibertexResponseData responseData;

                public Success(LoginToLibertexResponseData responseData) {
                    this.responseData = responseData;
                }

                public LoginToLibertexResponseData getResponseData() {
                    return responseData;
                }
            }

            /**
             * Stores its own ErrorMessage instead of extending BaseErrorEvent, so code that
             * handles BaseErrorEvent by type does not receive this failure.
             */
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

        public static class LoginToLibertexSwitchAccount {

            public static class Success {

                private LoginToLibertexResponseData responseData;

                public Success(LoginToLibertexResponseData responseData) {
                    this.responseData = responseData;
                }

                public LoginToLibertexResponseData getResponseData() {
                    return responseData;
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
    }

    public static class StartLoginToLibertex {

    }

    /**
     * Stores the AccountInfo as given, which may be null. Unlike AccountEvent.From.GetAccountData,
     * building this event does not touch AuthDataContext.
     */
    public static class FinishLoginToLibertex {

        private AccountInfo accountInfo;

        public FinishLoginToLibertex(AccountInfo accountInfo) {
            this.accountInfo = accountInfo;
        }

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }
    }

}
