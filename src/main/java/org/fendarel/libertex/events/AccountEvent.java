/*
 * Message types for account work, grouped under two holders. To types carry what a request needs:
 * position or order ids, request-data objects, quote-history ranges or a rate handler. From types
 * carry what comes back, either a result object, a plain value, or an ErrorMessage through
 * BaseErrorEvent. Most types only store their constructor arguments and expose getters, so a
 * receiver tells events apart by class, and the empty classes are signals with no data.
 * GetAccountData is the one type whose construction has a side effect: it writes the account name
 * into the AuthDataContext singleton.
 */
package org.fendarel.libertex.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.entity.invest.AddInvOrderConfirm;
import org.fendarel.libertex.domain.model.rest.entity.invest.FullInvestsOperations;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;
import org.fendarel.libertex.domain.model.rest.entity.invest.OpenInvestPositionConfirm;
import org.fendarel.libertex.domain.model.rest.entity.order.Orders;
import org.fendarel.libertex.domain.model.rest.entity.position.Positions;
import org.fendarel.libertex.domain.model.rest.entity.reports.CloseInvestPositionConfirm;
import org.fendarel.libertex.domain.model.rest.entity.reports.ClosedInvest;
import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvest;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.rating.RatingData;
import org.fendarel.libertex.dto.AddInvestOrderRequestData;
import org.fendarel.libertex.dto.OpenInvestPositionRequestData;
import org.fendarel.rmng.model.history.CandleInterval;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.thread.IRateHandlerImpl;

/**
 * The private constructor keeps the outer class from being instantiated, so it serves only as a
 * namespace for the nested types.
 */
public class AccountEvent {

    private AccountEvent() {
    }

    /**
     * Result and failure events; the private constructor below keeps this level a namespace as
     * well.
     */
    public static class From {
        private From() {
        }

        /**
         * Carries rating data; ACTION is a fixed string identifier kept alongside the class.
         */
        public static class RatingUpdate {
            public static final String ACTION = "RatingUpdate";
            private final RatingData ratings;

            public RatingUpdate(RatingData ratings) {
                this.ratings = ratings;
            }

            public RatingData getRatings() {
                return ratings;
            }
        }

        /**
         * Carries an Orders snapshot. The nested Pool and Fail hold no data and are separate
         * classes, not subclasses of OrdersUpdate, so an instanceof check for OrdersUpdate does
         * not match them.
         */
        public static class OrdersUpdate {
            private final Orders orders;

            public OrdersUpdate(Orders orders) {
                this.orders = orders;
            }

            public Orders getOrders() {
                return orders;
            }

            public static class Pool {
            }

            public static class Fail {
            }
        }

        /**
         * Same layout as OrdersUpdate but for Positions: the outer class has the payload, and Pool
         * and Fail are empty signal types.
         */
        public static class PositionsUpdate {
            private final Positions positions;

            public PositionsUpdate(Positions positions) {
                this.positions = positions;
            }

            public Positions getPositions() {
                return positions;
            }

            public static class Pool {
            }

            public static class Fail {
            }
        }

        /**
         * Holds one Quote. The field is not final, but there is no setter, so it keeps the value
         * given at construction.
         */
        public static class QuotesBySymbol {
            private Quote quote;

            public QuotesBySymbol(Quote quotes) {
                this.quote = quotes;
            }

            public Quote getQuote() {
                return quote;
            }
        }

        /**
         * Pairs the full operations object with the Integer position id it belongs to, so a
         * receiver can match the answer to a GetInvestFullOperation request that carries the same
         * id. The id is boxed and stays null if the caller passes null.
         */
        public static class GetFullInvestOperationResult {
            private FullInvestsOperations investOperations;
            private final Integer positionId;

            public FullInvestsOperations getInvestOperations() {
                return investOperations;
            }

            public GetFullInvestOperationResult(FullInvestsOperations investOperations, Integer positionId) {
                this.investOperations = investOperations;
                this.positionId = positionId;
            }

            public Integer getPositionId() {
                return positionId;
            }
        }

        /**
         * Same pairing for the shorter server report, matching To.GetInvestOperation by position
         * id. Failure of this call is the separate empty GetInvestOperationFailure type, so no
         * ErrorMessage comes with it.
         */
        public static class GetInvestOperationResult {
            private InvestOperationServerReport investOperations;
            private final Integer positionId;

            public InvestOperationServerReport getInvestOperations() {
                return investOperations;
            }

            public GetInvestOperationResult(InvestOperationServerReport investOperations, Integer positionId) {
                this.investOperations = investOperations;
                this.positionId = positionId;
            }

            public Integer getPositionId() {
                return positionId;
            }
        }

        public static class GetInvestOperationFailure {
        }

        /**
         * The HashSet is stored by reference without copying, so later changes made by the sender
         * show through getUniqueSymbols.
         */
        public static class UpdateVisibleQuota {
            private final HashSet<String> uniqueSymbols;

            public UpdateVisibleQuota(HashSet<String> uniqueSymbols) {
                this.uniqueSymbols = uniqueSymbols;
            }

            public HashSet<String> getUniqueSymbols() {
                return uniqueSymbols;
            }
        }

        /**
         * Besides carrying AccountInfo, this event changes shared auth state as soon as it is
         * constructed, whether or not it is ever delivered.
         */
        public static class GetAccountData {
            private final AccountInfo accountInfo;

            public GetAccountData(AccountInfo accountInfo) {
                // setUUID is called only when both the info and its account name are non-null.
                // Example: a null accountInfo, or one whose getAccountName returns null, still
                // builds the event, but setUUID is not called. In the null case getAccountInfo
                // returns null.
                if (accountInfo != null && accountInfo.getAccountName() != null) {
                    AuthDataContext.getInstance().setUUID(accountInfo.getAccountName());
                }
                this.accountInfo = accountInfo;
            }

            public AccountInfo getAccountInfo() {
                return accountInfo;
            }
        }

        public static class GetDataLayer {
            public static class Success {
                public Success(DataLayer dataLayer) {
                }
            }
        }

        public static class DataUpdated {
        }

        public static class SoftLogoutSuccess {
        }

        public static class LogoutSuccess {
        }

        public static class SoftLogoutFail {
        }

        /**
         * Plain double, stored exactly as passed, with no rounding or range check.
         */
        public static class OpenCommission {
            private double openCommission;

            public OpenCommission(double openCommission) {
                this.openCommission = openCommission;
            }

            public double getOpenCommission() {
                return openCommission;
            }
        }

        /**
         * Success side of adding an invest order; the confirm object is the whole payload.
         */
        public static class AddInvestOrderSuccess {

            private final AddInvOrderConfirm confirm;

            public AddInvestOrderSuccess(AddInvOrderConfirm confirm) {
                this.confirm = confirm;
            }

            public AddInvOrderConfirm getConfirm() {
                return confirm;
            }

        }

        /**
         * The failure events in this class extend BaseErrorEvent through its ErrorMessage
         * constructor, which only stores the message and makes no monitor call.
         */
        public static class AddInvestOrderFailed extends BaseErrorEvent {

            public AddInvestOrderFailed(ErrorMessage errorMessage) {
                super(errorMessage);
            }

        }

        public static class RemoveInvestOrderFailed extends BaseErrorEvent {

            public RemoveInvestOrderFailed(ErrorMessage errorMessage) {
                super(errorMessage);
            }

        }

        /**
         * A bare signal; unlike the add, open and close successes, it carries no confirmation
         * object.
         */
        public static class RemoveInvestOrderSuccess {
        }

        /**
         * General server error built on the same BaseErrorEvent path, not tied to any one request
         * type.
         */
        public static class ServerError extends BaseErrorEvent {
            public ServerError(ErrorMessage errorMessage) {
                super(errorMessage);
            }
        }

        /**
         * Success side of To.OpenInvestPosition; the confirmation object is the only payload.
         */
        public static class OpenInvestPositionSuccess {

            private final OpenInvestPositionConfirm confirm;

            public OpenInvestPositionSuccess(OpenInvestPositionConfirm confirm) {
                this.confirm = confirm;
            }

            public OpenInvestPositionConfirm getConfirm() {
                return confirm;
            }

        }

        public static class OpenInvestPositionFailed extends BaseErrorEvent {

            public OpenInvestPositionFailed(ErrorMessage errorMessage) {
                super(errorMessage);
            }

        }

        public static class SetLimitInvestPositionFailed extends BaseErrorEvent {

            public SetLimitInvestPositionFailed(ErrorMessage errorMessage) {
                super(errorMessage);
            }
        }

        /**
         * Empty signal: the new limits are not echoed back, so a receiver that needs them must
         * keep the values it sent in To.SetLimitInvestPosition.
         */
        public static class SetLimitInvestPositionSuccess {

        }

        public static class SetProlongationFailed extends BaseErrorEvent {

            public SetProlongationFailed(ErrorMessage errorMessage) {
                super(errorMessage);
            }
        }

        /**
         * Carries the investId as an int; it is the only success event in this group that names
         * which position it concerns.
         */
        public static class SetProlongationSuccess {

            private int investId;

            public SetProlongationSuccess(int investId) {
                this.investId = investId;
            }

            public int getInvestId() {
                return investId;
            }
        }

        public static class SetCloseInvestAfterRepaymentFailed extends BaseErrorEvent {

            public SetCloseInvestAfterRepaymentFailed(ErrorMessage errorMessage) {
                super(errorMessage);
            }
        }

        /**
         * Empty signal, like SetLimitInvestPositionSuccess: the flag value that was set is not
         * returned.
         */
        public static class SetCloseInvestAfterRepaymentSuccess {

        }

        /**
         * Success side of To.CloseInvestPosition and carries its confirmation object.
         */
        public static class CloseInvestPositionsSuccess {

            private final CloseInvestPositionConfirm confirm;

            public CloseInvestPositionsSuccess(CloseInvestPositionConfirm confirm) {
                this.confirm = confirm;
            }

            public CloseInvestPositionConfirm getConfirm() {
                return confirm;
            }
        }

        public static class CloseInvestPositionFailed extends BaseErrorEvent {

            public CloseInvestPositionFailed(ErrorMessage errorMessage) {
                super(errorMessage);
            }
        }
    }

    /**
     * Request events. Each type stores only the parameters for one call; the empty types are
     * triggers with no parameters.
     */
    public static class To {
        private To() {
        }

        public static class UpdateAfterBackgroundUserProfile {
        }

        public static class UpdateUserProfile {
        }

        public static class Prepare {
        }

        public static class SoftLogin {
        }

        public static class SubcribeAgain {
        }

        /**
         * The single string is passed through as given; nothing here splits, trims or checks it.
         */
        public static class GetQuotesBySymbol {

            private String quotes;

            public GetQuotesBySymbol(String quotes) {
                this.quotes = quotes;
            }

            public String getQuotes() {
                return quotes;
            }
        }

        /**
         * Closed-invest report request keyed by two strings. It is the only request in this group
         * with setters, so its fields can change after construction. Its nested Success holds a
         * ClosedInvest, and Fail stores an ErrorMessage directly rather than through
         * BaseErrorEvent.
         */
        public static class GetClosedInvest {

            private String startDate;
            private String resultInvest;

            public GetClosedInvest(String startDate, String resultInvest) {
                this.startDate = startDate;
                this.resultInvest = resultInvest;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getResultInvest() {
                return resultInvest;
            }

            public void setResultInvest(String resultInvest) {
                this.resultInvest = resultInvest;
            }


            public static class Success {

                private ClosedInvest investOperations;

                public Success(ClosedInvest investOperations) {
                    this.investOperations = investOperations;
                }

                public ClosedInvest getInvestOperations() {
                    return investOperations;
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
         * Flow report request keyed only by a start date string; its nested Success and Fail
         * follow the same pattern as GetClosedInvest.
         */
        public static class GetRepostFlowInvest {

            private String startDate;

            public GetRepostFlowInvest(String startDate) {
                this.startDate = startDate;
            }

            public String getStartDate() {
                return startDate;
            }

            public static class Success {

                private FlowInvest investOperations;

                public Success(FlowInvest investOperations) {
                    this.investOperations = investOperations;
                }

                public FlowInvest getInvestOperations() {
                    return investOperations;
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
         * Asks for the shorter operations report for one position; From.GetInvestOperationResult
         * carries a position id of the same Integer type.
         */
        public static class GetInvestOperation {

            private Integer InvPositionId;

            public GetInvestOperation(Integer InvPositionId) {
                this.InvPositionId = InvPositionId;
            }

            public Integer getInvPositionId() {
                return InvPositionId;
            }
        }

        /**
         * Asks for the full operations; From.GetFullInvestOperationResult carries the position id
         * back next to the result.
         */
        public static class GetInvestFullOperation {

            private Integer InvPositionId;

            public GetInvestFullOperation(Integer InvPositionId) {
                this.InvPositionId = InvPositionId;
            }

            public Integer getInvPositionId() {
                return InvPositionId;
            }
        }

        public static class GetQuotesHistory {
            private String Symbol;
            private CandleInterval Interval;
            private Integer Count;
            private Date From;
            private Date To;

            public GetQuotesHistory(@NonNull String Symbol,
                                    @NonNull CandleInterval Interval,
                                    int Count,
                                    @Nullable Date From,
                                    @Nullable Date To) {
                this.Symbol = Symbol;
                this.Interval = Interval;
                this.Count = Count;
                this.From = From;
                this.To = To;
            }

            public String getSymbol() {
                return Symbol;
            }

            public CandleInterval getInterval() {
                return Interval;
            }

            public Integer getCount() {
                return Count;
            }

            public Date getFrom() {
                return From;
            }

            public Date getTo() {
                return To;
            }
        }

        /**
         * Takes the position id as a primitive int, unlike the limit, prolongation and repayment
         * requests, which take an Integer that may be null.
         */
        public static class CloseInvestPosition {
            int positionId;

            public CloseInvestPosition(int positionId) {
                this.positionId = positionId;
            }

            public int getPositionId() {
                return positionId;
            }
        }

        /**
         * The order id is a primitive int stored in a package-private field.
         */
        public static class RemoveInvestOrder {
            int orderId;

            public RemoveInvestOrder(int orderId) {
                this.orderId = orderId;
            }

            public int getOrderId() {
                return orderId;
            }
        }

        /**
         * The request-data object is passed through by reference without any change.
         */
        public static class AddInvestOrder {

            AddInvestOrderRequestData requestData;

            public AddInvestOrder(AddInvestOrderRequestData requestData) {
                this.requestData = requestData;
            }

            public AddInvestOrderRequestData getRequestData() {
                return requestData;
            }
        }

        /**
         * Carries an Integer position id and two BigDecimal limits; nothing here checks any of
         * them for null, so a caller may pass null for one limit.
         */
        public static class SetLimitInvestPosition {

            Integer InvPositionId;
            BigDecimal LimitTP;
            BigDecimal LimitSL;

            public SetLimitInvestPosition(Integer InvPositionId,
                                          BigDecimal LimitTP,
                                          BigDecimal LimitSL) {
                this.InvPositionId = InvPositionId;
                this.LimitTP = LimitTP;
                this.LimitSL = LimitSL;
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
        }

        /**
         * Carries the position id and the prolongation flag; the replies are
         * From.SetProlongationSuccess, which echoes an id, or From.SetProlongationFailed.
         */
        public static class SetProlongation {

            private Integer InvPositionId;
            private boolean IsProlongation;

            public SetProlongation(Integer InvPositionId, boolean isProlongation) {
                this.InvPositionId = InvPositionId;
                this.IsProlongation = isProlongation;
            }

            public Integer getInvPositionId() {
                return InvPositionId;
            }

            public boolean isProlongation() {
                return IsProlongation;
            }
        }

        /**
         * Carries the position id and the close-after-repayment flag; the replies are the empty
         * SetCloseInvestAfterRepaymentSuccess or SetCloseInvestAfterRepaymentFailed.
         */
        public static class SetCloseInvestAfterRepayment {

            private Integer InvPositionId;
            private boolean IsCloseAfterRepayment;

            public SetCloseInvestAfterRepayment(Integer InvPositionId, boolean isCloseAfterRepayment) {
                this.InvPositionId = InvPositionId;
                this.IsCloseAfterRepayment = isCloseAfterRepayment;
            }

            public Integer getInvPositionId() {
                return InvPositionId;
            }

            public boolean isCloseAfterRepayment() {
                return IsCloseAfterRepayment;
            }
        }

        public static class StopProfileUpdating {
        }

        /**
         * Trigger with no parameters; the matching From.GetAccountData is the type that updates
         * the auth UUID.
         */
        public static class GetAccountData {
        }

        public static class GetDataLayer {
        }

        /**
         * Carries the same IRateHandlerImpl type as RegistertRateHandler below; both only hold the
         * reference they are given.
         */
        public static class UnRegistertRateHandler {
            private IRateHandlerImpl rateHandler;

            public UnRegistertRateHandler(IRateHandlerImpl rateHandler) {
                this.rateHandler = rateHandler;
            }

            public IRateHandlerImpl getRateHandler() {
                return rateHandler;
            }
        }

        public static class RegistertRateHandler {
            private IRateHandlerImpl rateHandler;

            public RegistertRateHandler(IRateHandlerImpl rateHandler) {
                this.rateHandler = rateHandler;
            }

            public IRateHandlerImpl getRateHandler() {
                return rateHandler;
            }
        }

        /**
         * Holds the request data for opening a position; the replies are OpenInvestPositionSuccess
         * with a confirmation or OpenInvestPositionFailed.
         */
        public static class OpenInvestPosition {

            OpenInvestPositionRequestData requestData;

            public OpenInvestPosition(OpenInvestPositionRequestData requestData) {
                this.requestData = requestData;
            }

            public OpenInvestPositionRequestData getRequestData() {
                return requestData;
            }
        }

    }

}
