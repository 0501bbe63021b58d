package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;

/**
 * Events of the authentication domain. To holds the requests AuthService and
 * UserPersistenceService act on, From the results they and the request handlers post. The login
 * screen's own events are LoginEvents.
 */
public class AuthEvent {

    private AuthEvent() {
    }

    public static class To {
        private To() {
        }

        public static class Authenticate {
            private final String login;
            private final String password;

            public Authenticate(String login, String password) {
                this.login = login;
                this.password = password;
            }

            public String getLogin() {
                return login;
            }

            public String getPassword() {
                return password;
            }
        }

        public static class Logout {
        }

        /**
         * Ends the session locally, without waiting for the server.
         */
        public static class SoftLogout {
        }

        public static class CancelAuthentication {
        }
    }

    public static class From {
        private From() {
        }

        public static class LoginSuccessful {
        }

        public static class LogoutSuccess {
        }

        public static class LogoutFailure extends BaseErrorEvent {

            public LogoutFailure(ErrorMessage errorMessage) {
                super(errorMessage);
            }
        }

        public static class Login {
            private Login() {
            }

            /**
             * The login has no account yet (error -211).
             */
            public static class NoAccount {
                private NoAccount() {
                }

                public static class StartCreateAccount {
                }
            }
        }
    }
}
