/*
 * Holds the market and position figures the limit segments read: tick size, price level, stop
 * level, current price, client PL, TP/SL prices and limits, invest type and stop-out levels.
 * config() creates one shared instance lazily, and each Builder it returns writes straight into
 * that instance, so build() hands every caller the same object and later init calls change it for
 * all of them. Fields never set stay null.
 */
package org.fendarel.libertex.limwatcher.model;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;

public class LimitModel {

    /**
     * Shared instance behind config(); created on the first call and never replaced.
     */
    private static LimitModel mLimitModel;

    private BigDecimal mTickSize;

    private BigDecimal mPriceLevel;

    private BigDecimal mClientPL;

    private BigDecimal mCurrentPrice;

    private BigDecimal mStopLevel;

    private BigDecimal mStopLossPrice;
    private BigDecimal mTakeProfitPrice;

    private BigDecimal mLimitTP;
    private BigDecimal mLimitSL;

    private InvestType mInvestType;

    /**
     * Passed to SL price ranges, and to amount ranges when no position is open.
     */
    private ArrayList<StopOutLevels> stopOutLevels;

    public ArrayList<StopOutLevels> getStopOutLevels() {
        return stopOutLevels;
    }

    public void setStopOutLevels(ArrayList<StopOutLevels> stopOutLevels) {
        this.stopOutLevels = stopOutLevels;
    }

    /**
     * Private so instances come only from config().
     */
    private LimitModel() {
    }

    public static Builder config() {
        if (mLimitModel == null) mLimitModel = new LimitModel();
        // The inner Builder is bound to the shared instance, which is why its setters assign
        // through LimitModel.this.
        return mLimitModel.new Builder();
    }

    public BigDecimal getCurrentPrice() {
        return mCurrentPrice;
    }

    public void setCurrentPrice(BigDecimal currentPrice) {
        this.mCurrentPrice = currentPrice;
    }

    public BigDecimal getStopLevel() {
        return mStopLevel;
    }

    public BigDecimal getTickSize() {
        return mTickSize;
    }

    public BigDecimal getPriceLevel() {
        return mPriceLevel;
    }

    public InvestType getInvestType() {
        return mInvestType;
    }

    public BigDecimal getTakeProfitPrice() {
        return mTakeProfitPrice;
    }

    public BigDecimal getStopLossPrice() {
        return mStopLossPrice;
    }

    public BigDecimal getLimitTP() {
        return mLimitTP;
    }

    public BigDecimal getLimitSL() {
        return mLimitSL;
    }

    public BigDecimal getClientPL() {
        return mClientPL;
    }

    public class Builder {
        private Builder() {
        }

        /**
         * Each init method overwrites only its own field and returns this so calls chain.
         */
        public synchronized Builder initCurrentPrice(final BigDecimal currentPrice) {
            LxLog.e("qa", "LimitModel.this.mCurrentPrice = " + currentPrice);
            LimitModel.this.mCurrentPrice = currentPrice;
            return this;
        }

        public synchronized Builder initStopLevel(final BigDecimal stopLevel) {
            LxLog.e("qa", "LimitModel.this.mStopLevel = " + stopLevel);
            LimitModel.this.mStopLevel = stopLevel;
            return this;
        }

        public synchronized Builder initStopOutLevel(final ArrayList<StopOutLevels> stopLevels) {
            LimitModel.this.stopOutLevels = stopLevels;
            return this;
        }

        public synchronized Builder initTickSize(final BigDecimal tickSize, int numDigit) {
            // A missing or zero tick size falls back to one unit in the last of numDigit decimal
            // places, so numDigit 2 gives 0.01.
            if (tickSize == null || tickSize.compareTo(BigDecimal.ZERO) == 0)
                LimitModel.this.mTickSize = BigDecimal.valueOf(StrictMath.pow(0.1d, numDigit)).setScale(numDigit, 6);
            else LimitModel.this.mTickSize = tickSize;
            LxLog.e("qa", "LimitModel.this.tickSize = " + String.valueOf(LimitModel.this.mTickSize));
            return this;
        }

        public synchronized Builder initPriceLevel(final BigDecimal priceLevel) {
            LimitModel.this.mPriceLevel = priceLevel;
            LxLog.e("qa", "LimitModel.this.mPriceLevel = " + String.valueOf(LimitModel.this.mPriceLevel));
            return this;
        }

        public synchronized Builder initInvestType(final InvestType investType) {
            LimitModel.this.mInvestType = investType;
            return this;
        }

        /**
         * Copies TP/SL prices, limits and client PL from the position in one step; position must
         * not be null.
         */
        public synchronized Builder initTPSLPrice(final Position position) {
            LimitModel.this.mTakeProfitPrice = position.getTakeProfitPrice();
            LimitModel.this.mStopLossPrice = position.getStopLossPrice();
            LimitModel.this.mLimitTP = position.getLimitTP();
            LimitModel.this.mLimitSL = position.getLimitSL();
            LimitModel.this.mClientPL = position.getClientPL();
            return this;
        }

        /**
         * Returns the shared instance itself, not a copy, so nothing is checked or frozen here.
         */
        public LimitModel build() {
            return LimitModel.this;
        }
    }
}
