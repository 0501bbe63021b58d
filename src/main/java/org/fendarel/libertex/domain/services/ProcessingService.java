/*
 * Turns bus events that ask for invest-position operations into REST requests run through the
 * spice manager, and turns each response back into bus events. Each onEvent handler builds one
 * request from the event's fields and executes it with its own inner handler. That handler posts a
 * success event carrying either the response or an id it captured when it was built. On failure,
 * most handlers post a UI error message, some post a screen-specific Fail or failure event, and
 * the full-operations handler leaves failure to the base class. The only state shared by the
 * handlers is the spice manager and bus that the base class provides.
 */
package org.fendarel.libertex.domain.services;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.common.network.ErrorCodes;
import org.fendarel.libertex.domain.model.rest.entity.invest.AddInvOrderConfirm;
import org.fendarel.libertex.domain.model.rest.entity.invest.FullInvestsOperations;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;
import org.fendarel.libertex.domain.model.rest.entity.invest.OpenInvestPositionConfirm;
import org.fendarel.libertex.domain.model.rest.entity.reports.CloseInvestPositionConfirm;
import org.fendarel.libertex.domain.model.rest.entity.reports.ClosedInvest;
import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvest;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.events.InvestEvents;
import org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.network.requests.rest.AddInvestOrderRequest;
import org.fendarel.libertex.network.requests.rest.CloseInvestPositionRequest;
import org.fendarel.libertex.network.requests.rest.GetClosedInvestRequest;
import org.fendarel.libertex.network.requests.rest.GetInvestFullOperationRequest;
import org.fendarel.libertex.network.requests.rest.GetInvestOperationServerRequest;
import org.fendarel.libertex.network.requests.rest.GetReportFlowInvest;
import org.fendarel.libertex.network.requests.rest.OpenInvestPositionRequest;
import org.fendarel.libertex.network.requests.rest.RemoveInvestOrderRequest;
import org.fendarel.libertex.network.requests.rest.SetCloseInvestAfterRepaymentRequest;
import org.fendarel.libertex.network.requests.rest.SetLimitInvestPositionRequest;
import org.fendarel.libertex.network.requests.rest.SetProlongationRequest;
import org.fendarel.libertex.network.rest.RestService_;
import org.fendarel.xpoint.services.ServiceMonitor;

/**
 * Handlers run as inner classes, so each one reaches the enclosing service's getBus() to post its
 * result; no handler keeps any state beyond the id it is given.
 */
public class ProcessingService extends DomainServiceBase<RestService_> implements ServiceMonitor.ServiceProfiler {

    public ProcessingService(LxServiceManager<RestService_> spiceManager) {
        super(spiceManager);
    }

    public void onEvent(InvestEvents.To.CloseInvestPosition event) {
        CloseInvestPositionRequest request = new CloseInvestPositionRequest(event.getPositionId());
        // The handler forwards the whole close confirmation in its success event, not just an id,
        // so listeners get everything the server returned.
        getSpiceManager().execute(request, new CloseInvestPositionConfirmHandler());
    }

    public void onEvent(AccountEvent.To.OpenInvestPosition event) {
        OpenInvestPositionRequest request = new OpenInvestPositionRequest(event.getRequestData());
        // On success only the new position id from the confirmation is passed on, in an
        // InvestsIntoEvents event rather than an InvestEvents one.
        getSpiceManager().execute(request, new OpenInvestPositionConfirmHandler());
    }

    public void onEvent(AccountEvent.To.AddInvestOrder event) {
        AddInvestOrderRequest request = new AddInvestOrderRequest(event.getRequestData());
        getSpiceManager().execute(request, new AddInvestOrderConfirmHandler());
    }

    public void onEvent(InvestEvents.To.RemoveInvestOrder event) {
        RemoveInvestOrderRequest request = new RemoveInvestOrderRequest(event.getOrderId());
        getSpiceManager().execute(request, new RemoveInvestOrderHandler());
    }

    public void onEvent(InvestEvents.To.SetLimitInvestPosition event) {
        SetLimitInvestPositionRequest request = new SetLimitInvestPositionRequest(
                event.getInvPositionId(),
                event.getLimitTP(),
                event.getLimitSL(),
                event.getTakeProfitPrice(),
                event.getStopLossPrice());
        // Both the limit flags and the two prices go to the server together, so a call that
        // changes one limit still has to send the current values of the others.
        getSpiceManager().execute(request, new SetLimitInvestPositionHandler());

    }

    public void onEvent(AccountEvent.To.GetInvestOperation event) {
        GetInvestOperationServerRequest request = new GetInvestOperationServerRequest(event.getInvPositionId());
        // The position id goes to both the request and the handler, because the server report is
        // posted back together with the id the caller asked about.
        getSpiceManager().execute(request, new GetInvestOperationHandler(event.getInvPositionId()));
    }

    public void onEvent(AccountEvent.To.GetInvestFullOperation event) {
        // drop any pending full-operations request before starting a new one
        getSpiceManager().cancel(FullInvestsOperations.class,null);

        // The handler still carries its own position id, so any result that does arrive is tagged
        // with the position that started this request.
        GetInvestFullOperationRequest request = new GetInvestFullOperationRequest(event.getInvPositionId());
        getSpiceManager().execute(request, new GetFullInvestOperationHandler(event.getInvPositionId()));
    }

    public void onEvent(AccountEvent.To.GetClosedInvest event) {
        GetClosedInvestRequest request = new GetClosedInvestRequest(
                event.getStartDate(),
                event.getResultInvest());
        // The start date and result filter are only used for the request; the handler needs
        // neither, since its events carry just the report or the error.
        getSpiceManager().execute(request, new GetClosedInvestHandler());
    }

    public void onEvent(AccountEvent.To.GetRepostFlowInvest event){
        GetReportFlowInvest request = new GetReportFlowInvest(event.getStartDate());
        getSpiceManager().execute(request, new GetReportFlowHandler());
    }

    public void onEvent(AccountEvent.To.SetProlongation event) {
        SetProlongationRequest request = new SetProlongationRequest(event.getInvPositionId(), event.isProlongation());
        // The id is captured by the handler because the empty server response gives nothing to
        // identify which position changed.
        getSpiceManager().execute(request, new SetProlongationRequestHandler(event.getInvPositionId()));
    }

    public void onEvent(AccountEvent.To.SetCloseInvestAfterRepayment event) {
        SetCloseInvestAfterRepaymentRequest request = new SetCloseInvestAfterRepaymentRequest(event.getInvPositionId(), event.isCloseAfterRepayment());
        // As with prolongation, the handler keeps the id so the success event can name the
        // position; the requested flag value is not echoed back.
        getSpiceManager().execute(request, new SetCloseInvestAfterRepaymentRequestHandler(event.getInvPositionId()));

    }

    /**
     * A failed add posts the server error unchanged, with no remapping of the generic network
     * code.
     */
    private class AddInvestOrderConfirmHandler extends RequestHandlerBase<AddInvOrderConfirm> {
        @Override
        public void onRequestSuccess(AddInvOrderConfirm t) {
            getBus().post(new InvestsIntoEvents.From.AddInvestOrderSuccess(t.getInvOrderId()));
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error) {
            getBus().post(new UiEvent.ErrorMessageEvent(error));
        }
    }

    private class OpenInvestPositionConfirmHandler extends RequestHandlerBase<OpenInvestPositionConfirm> {
        @Override
        public void onRequestSuccess(OpenInvestPositionConfirm t) {
            getBus().post(new InvestsIntoEvents.From.OpenInvestPositionSuccess(t.getInvPositionId()));
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error) {
            getBus().post(new UiEvent.ErrorMessageEvent(error));
        }
    }

    private class CloseInvestPositionConfirmHandler extends RequestHandlerBase<CloseInvestPositionConfirm> {

        @Override
        public void onRequestSuccess(CloseInvestPositionConfirm t) {
            getBus().post(new InvestEvents.From.CloseInvestPositionsSuccess(t));
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error) {
            // map the generic error code to the close-position specific one
            if (error.getCode() == ErrorCodes.GENERIC_NETWORK_ERROR) {
                // Only the generic code is replaced. For example, GENERIC_NETWORK_ERROR becomes
                // UNABLE_CLOSE_POSITION, while any other code from the server passes through
                // untouched. The same ErrorMessage object is changed in place before it is posted.
                error.setCode(ErrorCodes.UNABLE_CLOSE_POSITION);
            }
            getBus().post(new UiEvent.ErrorMessageEvent(error));
        }
    }

    /**
     * The response type is Object because the body is ignored; the success event carries no data,
     * so listeners must already know which order they removed.
     */
    private class RemoveInvestOrderHandler extends RequestHandlerBase<Object> {

        @Override
        public void onRequestSuccess(Object t) {
            getBus().post(new InvestEvents.From.RemoveInvestOrderSuccess());
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error) {
            // map the generic error code to the remove-order specific one
            if (error.getCode() == ErrorCodes.GENERIC_NETWORK_ERROR) {
                // Same in-place remapping as for closing a position, but to UNABLE_DELETE_ORDER.
                error.setCode(ErrorCodes.UNABLE_DELETE_ORDER);
            }
            getBus().post(new UiEvent.ErrorMessageEvent(error));
        }
    }

    private class SetLimitInvestPositionHandler extends RequestHandlerBase<Object> {

        @Override
        public void onRequestSuccess(Object t) {
            // Like removal, success carries no ids or values, so a listener has to match it to the
            // limits it sent.
            getBus().post(new InvestEvents.From.SetLimitInvestPositionSuccess());
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error) {
            // map the generic error code to the set-limit specific one
            if (error.getCode() == ErrorCodes.GENERIC_NETWORK_ERROR) {
                // Generic network failures become UNABLE_SET_LIMITS; every other code is posted as
                // received.
                error.setCode(ErrorCodes.UNABLE_SET_LIMITS);
            }
            getBus().post(new UiEvent.ErrorMessageEvent(error));
        }
    }

    private class GetInvestOperationHandler extends RequestHandlerBase<InvestOperationServerReport> {

        /**
         * Boxed Integer, taken straight from the event and handed into the result event without a
         * null check.
         */
        private Integer positionId;

        private GetInvestOperationHandler(Integer positionId) {
            this.positionId = positionId;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // The super call comes first so the base class's usual failure handling still runs;
            // the extra event then tells listeners only that the fetch failed, with no error
            // message or position id.
            super.onRequestFailure(spiceException);

            getBus().post(new AccountEvent.From.GetInvestOperationFailure());
        }

        @Override
        public void onRequestSuccess(InvestOperationServerReport investOperations) {

            // The report is paired with the captured id, since a listener may have several
            // positions waiting for results.
            getBus().post(new AccountEvent.From.GetInvestOperationResult(investOperations,positionId));
        }
    }


    /**
     * There is no failure override, so a failed or cancelled fetch gets only the base class
     * handling and posts no event of its own.
     */
    private class GetFullInvestOperationHandler extends RequestHandlerBase<FullInvestsOperations> {

        private Integer positionId;

        private GetFullInvestOperationHandler(Integer positionId) {
            this.positionId = positionId;
        }

        @Override
        public void onRequestSuccess(FullInvestsOperations investOperations) {
            getBus().post(new AccountEvent.From.GetFullInvestOperationResult(investOperations,positionId));
        }
    }

    private class GetClosedInvestHandler extends RequestHandlerBase<ClosedInvest> {
        @Override
        public void onRequestSuccess(ClosedInvest investOperations) {
            // Posted sticky, unlike the flow report, so a subscriber that registers after the
            // response arrives still receives the last closed list.
            getBus().postSticky(new AccountEvent.To.GetClosedInvest.Success(investOperations));
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error) {
            // As the flow report: the closed list hears its own Fail and decides how to show it.
            getBus().post(new AccountEvent.To.GetClosedInvest.Fail(error));
        }
    }

    private class GetReportFlowHandler extends RequestHandlerBase<FlowInvest> {
        @Override
        public void onRequestSuccess(FlowInvest investOperations) {
            // A normal post: a flow report that arrives while nobody is subscribed is not kept for
            // later.
            getBus().post(new AccountEvent.To.GetRepostFlowInvest.Success(investOperations));
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error){
            // The error goes to the flow screen's own Fail event instead of the general
            // ErrorMessageEvent, so this screen decides how to show it.
            getBus().post(new AccountEvent.To.GetRepostFlowInvest.Fail(error));
        }
    }

    private class SetProlongationRequestHandler extends RequestHandlerBase<Object> {
        /**
         * A primitive int, so the Integer from the event is unboxed when the handler is built in
         * onEvent.
         */
        private int investId;

        public SetProlongationRequestHandler(int investId) {
            this.investId = investId;
        }

        @Override
        public void onRequestSuccess(Object o) {
            // Only the id is reported; the new prolongation flag is not in the response, so
            // listeners have to keep the value they requested.
            getBus().post(new MainEvents.From.SetProlongationSuccess(investId));
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error) {
            getBus().post(new UiEvent.ErrorMessageEvent(error));
        }
    }

    private class SetCloseInvestAfterRepaymentRequestHandler extends RequestHandlerBase<Object> {
        private int positionId;

        public SetCloseInvestAfterRepaymentRequestHandler(int id) {
            // The id comes from the event's position id, unboxed into an int like in the
            // prolongation handler.
            this.positionId = id;
        }

        @Override
        public void onRequestSuccess(Object o) {
            getBus().post(new MainEvents.From.SetCloseInvestAfterRepaymentSuccess(positionId));
        }

        @Override
        protected void onRequestFailureHook(SpiceException e, ErrorMessage error) {
            // Failures post the server error as-is, without the generic-code remapping used for
            // closing, removing and setting limits.
            getBus().post(new UiEvent.ErrorMessageEvent(error));
        }
    }

}
