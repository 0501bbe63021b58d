/*
 * Defines the login screen's events. To.Authenticate is a plain credential holder, not a
 * LoginEvents. The other classes extend LoginEvents, and each names one login EventTrigger. Only
 * ResetPassword, LoginBtnClick and SaveConfig carry a payload: the first two pass the LoginModel,
 * and SaveConfig passes a bundle.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import org.fendarel.libertex.navigation.login.backend.EventTrigger;
import org.fendarel.libertex.navigation.login.model.LoginModel;

public class LoginEvents extends UiEvent {

    public static class To {

        public static class Authenticate {
            /**
             * Both fields are final and set only by the constructor, so a request cannot change
             * after it is created.
             */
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
    }
    public static class From {
        public static class LoginSuccessful extends LoginEvents {
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.Authenticated;
            }
        }
    }


    public static class Gui {

        public static class ResetPassword extends LoginEvents {
            private EventModel<LoginModel> model;

            public ResetPassword(final LoginModel model) {
                this.model = new EventModel<>(model, null);
            }

            @Override
            public EventModel<LoginModel> getEventModel() {
                return model;
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ResetPassword;
            }

        }
        /**
         * The whole LoginModel is passed with a null bundle, so the LoginBtnClick handler reads
         * the user's input from the view model.
         */
        public static class LoginBtnClick extends LoginEvents {
            private EventModel<LoginModel> model;

            public LoginBtnClick(final LoginModel model) {
                this.model = new EventModel<>(model, null);
            }

            @Override
            public EventModel<LoginModel> getEventModel() {
                return model;
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.LoginBtnClick;
            }

        }

        public static class ConfigBtnClick extends LoginEvents {

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ConfigBtnClick;
            }

        }

        public static class OpenAccountBtnClick extends LoginEvents {

            @Override
            public EventTrigger getEventTrigger() {
                // The class is named OpenAccountBtnClick, but the trigger it returns is
                // OpenBtnClick.
                return EventTrigger.OpenBtnClick;
            }

        }
    }

    /**
     * SaveConfig sits outside Gui, so it is named LoginEvents.SaveConfig. It stores the position
     * as an int under the key position, with no view model.
     */
    public static class SaveConfig extends LoginEvents {
        private EventModel<LoginModel> model;

        public SaveConfig(int position) {
            Bundle bundle  = new Bundle();
            bundle.putInt("position",position);
            this.model = new EventModel<>(null, bundle);
        }

        @Override
        public EventModel<LoginModel> getEventModel() {
            return model;
        }

        @Override
        public EventTrigger getEventTrigger() {
            return EventTrigger.SaveConfig;
        }
    }

    /**
     * These defaults, Idle and a null model, apply to LoginSuccessful, ConfigBtnClick and
     * OpenAccountBtnClick, which override only the trigger.
     */
    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel<LoginModel> getEventModel() {
        return null;
    }
}
