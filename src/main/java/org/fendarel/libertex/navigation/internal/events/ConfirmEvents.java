/*
 * Defines the events of the confirmation flow as nested classes grouped by direction. Gui and From
 * classes extend ConfirmEvents, and each overrides getEventTrigger to name one EventTrigger. Those
 * that carry a payload also override getEventModel to return an EventModel holding either a
 * ConfirmModel or a Bundle with fixed string keys. To classes do not extend ConfirmEvents and only
 * carry request data through getters. A receiver chooses its reaction by trigger and must read the
 * payload back with the same keys written here.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.fxbank.confirm.ConfirmationRequestData;
import org.fendarel.libertex.domain.model.fxbank.confirm.EngagementRequestData;
import org.fendarel.libertex.domain.model.registration.RegisterClientValidationMessages;
import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.domain.model.rest.entity.payments.ProcessPayment;
import org.fendarel.libertex.navigation.confirm.backend.EventTrigger;
import org.fendarel.libertex.navigation.confirm.model.ConfirmModel;

public abstract class ConfirmEvents extends UiEvent {

    /**
     * Gui only groups classes and is never an event itself, so its members are named
     * ConfirmEvents.Gui.X.
     */
    public static class Gui {
        public static class UpdateViewModel extends ConfirmEvents {
            private EventModel<ConfirmModel> model;

            public UpdateViewModel(final ConfirmModel model) {
                // The bundle is null, so a handler for ChangeConfirmType must take its data from
                // the ConfirmModel rather than from the bundle.
                this.model = new EventModel<>(model, null);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ChangeConfirmType;
            }

            @Override
            public EventModel<ConfirmModel> getEventModel() {
                return model;
            }

        }

        /**
         * EngagementAdd carries no payload and keeps the base null model, so only its trigger is
         * meaningful.
         */
        public static class EngagementAdd extends ConfirmEvents {
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.EngagementAdd;
            }
        }

        public static class SwitchAccount extends ConfirmEvents {

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.SwitchAccount;
            }

        }

        public static class ShowSmsVerificationFrg extends ConfirmEvents {
            private EventModel<ConfirmModel> model;

            public ShowSmsVerificationFrg(final ConfirmModel model) {
                this.model = new EventModel<>(model, null);
            }

            @Override
            public EventModel<ConfirmModel> getEventModel() {
                return model;
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ShowSmsVerificationFrg;
            }
        }

        /**
         * ConfirmClick itself carries no payload and maps to SendConfirmValue.
         */
        public static class ConfirmClick extends ConfirmEvents {
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.SendConfirmValue;
            }

            /**
             * EngagementUpdate is nested in ConfirmClick only for naming. It extends ConfirmEvents
             * directly, so it is not a ConfirmClick, and an instanceof ConfirmClick test will not
             * match it. SendKeyPhone below is built the same way.
             */
            public static class EngagementUpdate extends ConfirmEvents {
                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.GetEngagement;
                }
            }

            public static class SendKeyPhone extends ConfirmEvents {
                private EventModel<ConfirmModel> model;

                public SendKeyPhone(final String keyCode) {
                    Bundle bundle = new Bundle();
                    // The code travels only in the bundle under field_key_code, with a null view
                    // model. A handler for SendCode must read this exact key, and a null keyCode
                    // is stored as null.
                    bundle.putString("field_key_code", keyCode);
                    this.model = new EventModel<>(null, bundle);
                }

                @Override
                public EventModel<ConfirmModel> getEventModel() {
                    return model;
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.SendCode;
                }
            }
        }

    }

    public static class From {
        public static class UpdateProfileConfirm {
            public static class Success extends ConfirmEvents {
                private EventModel<ConfirmModel> model;

                public Success(String requestId) {
                    Bundle b = new Bundle();
                    // The request id is stored under field_request_id, and the
                    // ConfirmValueWasSendSuccess trigger tells the receiver to look there.
                    b.putString("field_request_id", requestId);
                    model = new EventModel<>(null, b);
                }

                @Override
                public EventModel<ConfirmModel> getEventModel() {
                    return model;
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.ConfirmValueWasSendSuccess;
                }
            }

            public static class ValidationErrorUpdate extends ConfirmEvents {
                /**
                 * This model is protected, unlike the private models in the other events, so a
                 * subclass can read or replace it.
                 */
                protected EventModel<ConfirmModel> model;

                public ValidationErrorUpdate(UpdateProfileResponseData log) {
                    Bundle b = new Bundle();
                    // log.getErrors() is called inside the constructor, so a null log throws
                    // NullPointerException before the event exists. The wrapped messages are
                    // stored serialized under validation_error.
                    b.putSerializable("validation_error", new RegisterClientValidationMessages(log.getErrors()));
                    model = new EventModel<>(null, b);
                }

                @Override
                public EventModel<ConfirmModel> getEventModel() {
                    return model;
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.ValidationError;
                }
            }
        }

        public static class ValidateProfile {
            public static class SuccessShowFragment extends ConfirmEvents {

                private EventModel<ConfirmModel> model;

                @Override
                public EventModel<ConfirmModel> getEventModel() {
                    return model;
                }

                /**
                 * The caller's bundle is passed on unchanged, so its keys are whatever the sender
                 * put in; nothing here adds or checks entries.
                 */
                public SuccessShowFragment(Bundle bundle) {
                    this.model = new EventModel<>(null, bundle);
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.GoToPayment;
                }
            }
        }
        public static class GetProfileSuccess extends ConfirmEvents {
            private EventModel<ConfirmModel> model;

            public GetProfileSuccess(Profile profile) {
                Bundle b = new Bundle();
                // The profile is stored serialized under field_profile, while the trigger is
                // ChangePhone, so a ChangePhone handler expects this key.
                b.putSerializable("field_profile", profile);
                model = new EventModel<>(null, b);
            }

            @Override
            public EventModel<ConfirmModel> getEventModel() {
                return model;
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ChangePhone;
            }
        }
    }
    /**
     * These are plain request holders. None extends ConfirmEvents or UiEvent, so they have no
     * trigger and are read only through their getters.
     */
    public static class To {
        public static class ValidateProfile {

            private ProcessPayment payment;
            private ConfirmationRequestData data;
            /**
             * Every field here is set only by the constructor and has no setter, so a request is
             * fixed once built.
             */
            private boolean engagement;

            public ProcessPayment getpayment() {
                return payment;
            }

            public ConfirmationRequestData getData() {
                return data;
            }

            public boolean isEngagement() {
                return engagement;
            }

            public ValidateProfile(ConfirmationRequestData data, ProcessPayment payment, boolean engagement) {
                this.data = data;
                this.payment = payment;
                this.engagement = engagement;
            }

        }

        public static class UpdateProfileConfirm {
            private Profile mProfile;
            private boolean needConfirmPhone;

            public Profile getProfile() {
                return mProfile;
            }

            public boolean isNeedConfirmPhone() {
                return needConfirmPhone;
            }

            public UpdateProfileConfirm(Profile mProfile, boolean needConfirmPhone) {
                this.mProfile = mProfile;
                this.needConfirmPhone = needConfirmPhone;
            }
        }

        public static class EngagementBonus {
            private EngagementRequestData data;

            public EngagementRequestData getData() {
                return data;
            }

            public EngagementBonus(EngagementRequestData data) {
                this.data = data;
            }
        }
    }

    /**
     * These are the defaults for any subclass that does not override them: Idle as the trigger and
     * a null model. Callers must therefore handle a null EventModel for payload-free events such
     * as EngagementAdd or SwitchAccount.
     */
    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel<ConfirmModel> getEventModel() {
        return null;
    }

}
