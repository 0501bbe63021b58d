/*
 * Defines the refill-screen events: each subclass of RefillEvents fixes a trigger and may carry an
 * EventModel<RefillModel> holding either a Bundle or a RefillModel. From and GIU group the event
 * classes. The classes under To do not extend RefillEvents and have no trigger; they only hold a
 * request object that is passed in through the constructor and read back through a getter.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import org.fendarel.libertex.domain.model.fxbank.PaymentParametrRequestData;
import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.fxbank.entity.PaymentResponseData;
import org.fendarel.libertex.domain.model.rest.entity.payments.ProcessPayment;
import org.fendarel.libertex.navigation.refill.backend.EventTrigger;
import org.fendarel.libertex.navigation.refill.model.RefillModel;

public class RefillEvents extends UiEvent {

    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel<RefillModel> getEventModel() {
        return null;
    }

    public static class From {

        /**
         * Uses the same "profile" Serializable key as ShowFillingFrm, so the two differ only in
         * trigger, FillingTrigger here against ShowFillingFgmState.
         */
        public static class GetProfileSuccess extends RefillEvents {

            private EventModel<RefillModel> model;

            public GetProfileSuccess(Profile profile) {

                Bundle args = new Bundle();
                args.putSerializable("profile", profile);
                model = new EventModel<>(null, args);
            }

            @Override
            public EventModel<RefillModel> getEventModel() {
                return model;
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.FillingTrigger;
            }
        }

        public static class PaymentParametr {

            public static class Fail {

            }

            public static class Success extends RefillEvents {

                private EventModel<RefillModel> model;

                /**
                 * Only the pay reward amount is copied from the response into a fresh RefillModel;
                 * no other field of the response reaches the receiver.
                 */
                public Success(PaymentResponseData paymentResponseData) {
                    RefillModel viewModel = new RefillModel();
                    viewModel.setPayRewardAmount(paymentResponseData.getPayRewardAmount());
                    model = new EventModel<>(viewModel, null);
                }

                @Override
                public EventModel<RefillModel> getEventModel() {
                    return model;
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.InfoBonusCome;
                }
            }

        }

        public static class FxBankPaymentsSuccess extends RefillEvents {

            private EventModel<RefillModel> model;

            /**
             * The caller's Bundle is passed through unchanged, so this class sets none of its
             * keys.
             */
            public FxBankPaymentsSuccess(Bundle bundle) {
                model = new EventModel<>(null, bundle);
            }

            @Override
            public EventModel<RefillModel> getEventModel() {
                return model;
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ShowPaymentCardFgmTrigger;
            }
        }

        /**
         * Carries no payload and is identified by BeforeFillingTrigger alone.
         */
        public static class AfterFilling extends RefillEvents {
            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.BeforeFillingTrigger;
            }
        }

    }

    public static class To {

        /**
         * Holds the given ProcessPayment reference without copying it, so later changes the caller
         * makes to that object are seen through getProcessPayment.
         */
        public static class FxBankPayments {

            private ProcessPayment processPayment;

            public FxBankPayments(ProcessPayment processPayment) {
                this.processPayment = processPayment;
            }

            public ProcessPayment getProcessPayment() {
                return processPayment;
            }
        }

        /**
         * Like FxBankPayments, it keeps the request data reference exactly as passed and has no
         * trigger.
         */
        public static class PaymentParametr {

            private PaymentParametrRequestData data;

            public PaymentParametrRequestData getData() {
                return data;
            }

            public PaymentParametr(PaymentParametrRequestData data) {
                this.data = data;
            }
        }


    }

    public static class GIU {

        public static class RefillCardOrQiwiBtnClick extends RefillEvents {


            private EventModel<RefillModel> model;

            /**
             * Wraps the caller's RefillModel directly with no Bundle, so the receiver sees that
             * same instance, including later changes to it.
             */
            public RefillCardOrQiwiBtnClick(RefillModel refillModel) {
                model = new EventModel<>(refillModel, null);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.RefillCardOrQiwiTrigger;
            }

            @Override
            public EventModel<RefillModel> getEventModel() {
                return model;
            }
        }

        public static class ShowFillingFrm extends RefillEvents {

            private EventModel<RefillModel> model;

            /**
             * Packs the profile exactly as GetProfileSuccess does.
             */
            public ShowFillingFrm(Profile profile) {
                Bundle args = new Bundle();
                args.putSerializable("profile", profile);
                model = new EventModel<>(null, args);
            }

            @Override
            public EventModel<RefillModel> getEventModel() {
                return model;
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ShowFillingFgmState;
            }
        }

        /**
         * Carries no payload, so getEventModel stays null.
         */
        public static class ShowConfirmFrm extends RefillEvents {

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ShowConfirmFgmTrigger;
            }
        }
    }
}
