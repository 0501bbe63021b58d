/*
 * Holds the state of an investment edit or close screen: the entity being shown, its quote, the
 * take-profit and stop-loss limits and prices, the client profit or loss, the free deposit, flags
 * for showing gain and loss, an error message and the limit view type. The constructor takes the
 * item and the quote. All other fields start as null or false until a caller sets them, and every
 * field has its own getter and setter. Only getStopLevel and getPriceLevel compute anything: both
 * read distances from the item's instrument info and use zero when a distance is missing.
 */
package org.fendarel.libertex.navigation.editinvest.model;

import java.math.BigDecimal;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.instrument.InstrumentInfo;
import org.fendarel.libertex.limwatcher.Limit;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.widgets.rateview.QuoteModel;

/**
 * Represents a model which is used to fill UI
 */
public class InvestModel<T extends UniqueEntity> extends ViewModel {

    private T mItem;
    private BigDecimal limitTP;
    private BigDecimal limitSL;
    private BigDecimal clientPL;
    private BigDecimal freeDeposit;
    private boolean showGain;
    private boolean showLoss;
    /**
     * Set when a request fails; the close screen shows it once and then clears it back to null.
     */
    private ErrorMessage mErrorMessage;
    private Limit.ViewType mViewType;
    private BigDecimal takeProfitPrice;
    private BigDecimal stopLossPrice;
    private QuoteModel quoteModel;

    public QuoteModel getQuoteModel() {
        return quoteModel;
    }

    public void setQuoteModel(QuoteModel quoteModel) {
        this.quoteModel = quoteModel;
    }

    public InvestModel(T item, QuoteModel quoteModel) {
        this.quoteModel = quoteModel;
        mItem = item;
    }

    public BigDecimal getFreeDeposit() {
        return freeDeposit;
    }

    public void setFreeDeposit(BigDecimal freeDeposit) {
        this.freeDeposit = freeDeposit;
    }

    public T getItem() {
        return mItem;
    }

    public void setItem(T item) {
        mItem = item;
    }

    public BigDecimal getLimitTP() {
        return limitTP;
    }

    public void setLimitTP(BigDecimal limitTP) {
        this.limitTP = limitTP;
    }

    public BigDecimal getLimitSL() {
        return limitSL;
    }

    public void setLimitSL(BigDecimal limitSL) {
        this.limitSL = limitSL;
    }

    public BigDecimal getClientPL() {
        return clientPL;
    }

    public void setClientPL(BigDecimal clientPL) {
        this.clientPL = clientPL;
    }

    public boolean isShowGain() {
        return showGain;
    }

    public void setShowGain(boolean showGain) {
        this.showGain = showGain;
    }

    public boolean isShowLoss() {
        return showLoss;
    }

    public void setShowLoss(boolean showLoss) {
        this.showLoss = showLoss;
    }

    public ErrorMessage getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        mErrorMessage = errorMessage;
    }

    /**
     * Adds the instrument's default stop/take distance to the stop level. For example, a limit
     * rate distance of 0.5 and a default distance of 1.2 give 1.7; when both are missing the
     * result is zero.
     */
    public BigDecimal getPriceLevel() {
        // Assumes the item is a Position, so any other entity type fails this cast with a
        // ClassCastException. A null item or null instrument info fails with a
        // NullPointerException.
        InstrumentInfo instrumentInfo = ((Position)mItem).getInstrumentInfo();
        BigDecimal defaultSLTPDistance = instrumentInfo.getDefaultSLTPDistance() == null ? BigDecimal.ZERO
                : instrumentInfo.getDefaultSLTPDistance();
        return getStopLevel().add(defaultSLTPDistance);
    }

    /**
     * Returns the instrument's limit rate distance, or zero when the instrument gives none;
     * getPriceLevel builds on this value.
     */
    public BigDecimal getStopLevel() {
        InstrumentInfo instrumentInfo = ((Position)mItem).getInstrumentInfo();
        return instrumentInfo.getLimitRateDistance() == null ? BigDecimal.ZERO
                : instrumentInfo.getLimitRateDistance();
    }
    public Limit.ViewType getViewType() {
        return mViewType;
    }

    public void setViewType(Limit.ViewType viewType) {
        this.mViewType = viewType;
    }

    public BigDecimal getTakeProfitPrice() {
        return takeProfitPrice;
    }

    public void setTakeProfitPrice(BigDecimal takeProfitPrice) {
        this.takeProfitPrice = takeProfitPrice;
    }

    public BigDecimal getStopLossPrice() {
        return stopLossPrice;
    }

    public void setStopLossPrice(BigDecimal stopLossPrice) {
        this.stopLossPrice = stopLossPrice;
    }



}
