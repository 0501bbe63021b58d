/*
 * Defines events of the invest-into flow, each naming one invest EventTrigger. Gui events carry
 * the InvestIntoModel with no bundle, and From events report success with the resulting id in a
 * bundle. Prolongation.ShowPopup also adds an expiration string. The base class is concrete, so a
 * bare InvestsIntoEvents can be created, and it reports Idle with a null model.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import org.fendarel.libertex.navigation.invest.backend.EventTrigger;
import org.fendarel.libertex.navigation.invest.model.InvestIntoModel;

public class InvestsIntoEvents extends UiEvent {

    public static class Gui {

        public static class Invest extends InvestsIntoEvents {

            private EventModel<InvestIntoModel> mEventModel;

            public Invest(InvestIntoModel investModel) {
                // The bundle is null, so a handler for EventTrigger.Invest reads only the view
                // model.
                mEventModel = new EventModel<>(investModel, null);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.Invest;
            }

            @Override
            public EventModel<InvestIntoModel> getEventModel() {
                return mEventModel;
            }

            /**
             * InvestsInfo is nested in Invest but extends InvestsIntoEvents directly, so it is not
             * an Invest. It still returns EventTrigger.Invest, so telling the two apart needs a
             * class check.
             */
            public static class InvestsInfo extends InvestsIntoEvents {

                private EventModel<InvestIntoModel> mEventModel;

                public InvestsInfo(InvestIntoModel investModel) {
                    mEventModel = new EventModel<>(investModel, null);
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.Invest;
                }

                @Override
                public EventModel<InvestIntoModel> getEventModel() {
                    return mEventModel;
                }

                public static class TealiumEvent {
                    private InvestIntoModel model;

                    public TealiumEvent(InvestIntoModel model) {
                    }

                    public static class SecondDay {
                    }
                }
            }
        }
    }

    public static class From {

        public static class AddInvestOrderSuccess extends InvestsIntoEvents {
            private EventModel<InvestIntoModel> mEventModel;

            public AddInvestOrderSuccess(int investId) {
                Bundle b = new Bundle();
                // The id goes under invest.confirm.id, the same key that OpenInvestPositionSuccess
                // and ShowPopup use, so one reader of that key serves all three. Because it is an
                // int, the value is never null.
                b.putInt("invest.confirm.id", investId);
                mEventModel = new EventModel<>(null, b);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.Success;
            }

            @Override
            public EventModel<InvestIntoModel> getEventModel() {
                return mEventModel;
            }

            public static class TealiumFailEvent {
                private InvestIntoModel model;

                public TealiumFailEvent(InvestIntoModel model) {
                }
            }

            public static class TealiumSuccessEvent {
                private InvestIntoModel model;

                public TealiumSuccessEvent(InvestIntoModel model) {
                }
            }
        }


        public static class OpenInvestPositionSuccess extends InvestsIntoEvents {

            private EventModel<InvestIntoModel> mEventModel;

            public OpenInvestPositionSuccess(int investId) {
                Bundle b = new Bundle();
                b.putInt("invest.confirm.id", investId);
                mEventModel = new EventModel<>(null, b);
            }

            @Override
            public EventTrigger getEventTrigger() {
                // This event shares its trigger with AddInvestOrderSuccess, so the trigger alone
                // does not say whether an order was added or a position was opened.
                return EventTrigger.Success;
            }

            @Override
            public EventModel<InvestIntoModel> getEventModel() {
                return mEventModel;
            }
        }
    }

    public static class Prolongation {

        public static class ShowPopup extends InvestsIntoEvents {

            private EventModel<InvestIntoModel> mEventModel;

            public ShowPopup(int investId, String expirationData) {
                Bundle b = new Bundle();
                b.putInt("invest.confirm.id", investId);
                // expirationData is stored as given under expiration.data; a null string stays
                // null.
                b.putString("expiration.data", expirationData);
                mEventModel = new EventModel<>(null, b);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.Prolongation;
            }

            @Override
            public EventModel<InvestIntoModel> getEventModel() {
                return mEventModel;
            }

        }
    }

    /**
     * These are the defaults for subclasses without an override: Idle and a null model.
     */
    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel<InvestIntoModel> getEventModel() {
        return null;
    }
}
