/*
 * Defines events for editing, closing and removing invest positions and orders. To classes are
 * plain request holders with getters and are not InvestEvents. From classes report results, and
 * Gui classes are raised from the screen. Each InvestEvents subclass names one editinvest
 * EventTrigger, and those with a payload return an EventModel whose bundle uses fixed string keys
 * that the receiver must read back unchanged.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import java.math.BigDecimal;

import org.fendarel.libertex.domain.model.rest.entity.reports.CloseInvestPositionConfirm;
import org.fendarel.libertex.navigation.editinvest.backend.EventTrigger;
import org.fendarel.libertex.navigation.editinvest.model.InvestModel;
import org.fendarel.libertex.navigation.editinvest.ui.CloseInvestPositionFragment_;
import org.fendarel.libertex.navigation.editinvest.ui.EditPositionInvestFragment_;
import org.fendarel.libertex.navigation.editinvest.ui.RemoveOrderFragment_;

public abstract class InvestEvents extends UiEvent {

    public static class To {

        public static class CloseInvestPosition {
            int positionId;

            public CloseInvestPosition(int positionId) {
                this.positionId = positionId;
            }

            public int getPositionId() {
                return positionId;
            }
        }

        public static class SetLimitInvestPosition {
            /**
             * The fields are boxed Integer and BigDecimal values, so they can hold null, and
             * nothing here checks them; a request may leave any limit or price unset.
             */
            Integer InvPositionId;
            BigDecimal LimitTP;
            BigDecimal LimitSL;
            BigDecimal TakeProfitPrice;
            BigDecimal StopLossPrice;

            public SetLimitInvestPosition(Integer invPositionId, BigDecimal limitTP, BigDecimal limitSL, BigDecimal takeProfitPrice, BigDecimal stopLossPrice) {
                InvPositionId = invPositionId;
                LimitTP = limitTP;
                LimitSL = limitSL;
                TakeProfitPrice = takeProfitPrice;
                StopLossPrice = stopLossPrice;
            }

            public Integer getInvPositionId() {
                return InvPositionId;
            }

            public BigDecimal getLimitTP() {
                return LimitTP;
            }

            public BigDecimal getLimitSL() {
                return LimitSL;
            }

            public BigDecimal getTakeProfitPrice() {
                return TakeProfitPrice;
            }

            public BigDecimal getStopLossPrice() {
                return StopLossPrice;
            }
        }

        public static class RemoveInvestOrder {

            int orderId;

            public RemoveInvestOrder(int orderId) {
                this.orderId = orderId;
            }

            public int getOrderId() {
                return orderId;
            }
        }

    }

    public static class From {
        /**
         * This event carries no payload and shares EventTrigger.Success with
         * RemoveInvestOrderSuccess. A handler that switches only on the trigger cannot tell the
         * two apart and must test the class if it needs to.
         */
        public static class SetLimitInvestPositionSuccess extends InvestEvents {

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.Success;
            }

        }

        public static class RemoveInvestOrderSuccess extends InvestEvents {

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.Success;
            }

        }

        public static class CloseInvestPositionsSuccess extends InvestEvents {

            private EventModel<InvestModel> mEventModel;

            public CloseInvestPositionsSuccess(CloseInvestPositionConfirm data) {
                Bundle b = new Bundle();
                // The confirm data is stored serialized under close.confirm.extra, with no view
                // model; the SuccessWithParam trigger signals that there is a bundle to read.
                b.putSerializable("close.confirm.extra", data);
                mEventModel = new EventModel<>(null, b);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.SuccessWithParam;
            }

            @Override
            public EventModel<InvestModel> getEventModel() {
                return mEventModel;
            }
        }

    }

    public static class Gui {
        public static class EditPosition extends InvestEvents {

            private EventModel<InvestModel> mEventModel;

            public EditPosition(InvestModel investModel) {
                Bundle b = new Bundle();
                // The bundle names the fragment class to show under fragment.class.extra, and the
                // InvestModel travels as the view model. ClosePosition and RemoveOrder use the
                // same shape, each with its own fragment class and trigger.
                b.putSerializable("fragment.class.extra", EditPositionInvestFragment_.class);
                mEventModel = new EventModel<>(investModel, b);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ShowFragmentEdit;
            }

            @Override
            public EventModel<InvestModel> getEventModel() {
                return mEventModel;
            }

        }

        public static class ClosePosition extends InvestEvents {

            private EventModel<InvestModel> mEventModel;

            public ClosePosition(InvestModel investModel) {
                Bundle b = new Bundle();
                b.putSerializable("fragment.class.extra", CloseInvestPositionFragment_.class);
                mEventModel = new EventModel<>(investModel, b);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ShowFragmentClose;
            }

            @Override
            public EventModel<InvestModel> getEventModel() {
                return mEventModel;
            }

        }

        public static class RemoveOrder extends InvestEvents {

            private EventModel<InvestModel> mEventModel;

            public RemoveOrder(InvestModel investModel) {
                Bundle b = new Bundle();
                b.putSerializable("fragment.class.extra", RemoveOrderFragment_.class);
                mEventModel = new EventModel<>(investModel, b);
            }

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.ShowFragmentRemove;
            }

            @Override
            public EventModel<InvestModel> getEventModel() {
                return mEventModel;
            }

        }

        /**
         * BtnPositive and BtnNegative carry no payload; only their trigger differs.
         */
        public static class BtnPositive extends InvestEvents {

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.BtnClickPositive;
            }

        }

        public static class BtnNegative extends InvestEvents {

            @Override
            public EventTrigger getEventTrigger() {
                return EventTrigger.BtnClickNegative;
            }

        }
    }

    /**
     * This is the fallback for subclasses without an override: Idle and a null model. The
     * payload-free events, such as both Success reports and the two button events, rely on it.
     */
    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel<InvestModel> getEventModel() {
        return null; 
    }

}
