/*
 * Sets up a take-profit or stop-loss limit on an open position and keeps a typed value inside an
 * allowed price window. initValues uses the limit model's saved amount and price, and falls back
 * to LimitCalculate defaults when they are null. initPriceRange chooses the window from the limit
 * type and the GROWTH or REDUCTION invest type, measured from the model's current price, stop
 * level and tick size. checkCollisions reads the bounds that initPriceRange stored on mLimitType,
 * so it relies on that call having run first.
 */
package org.fendarel.libertex.limwatcher.segments;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.limwatcher.LimConstants;
import org.fendarel.libertex.limwatcher.Limit;
import org.fendarel.libertex.limwatcher.LimitCalculate;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;

public class LimitPositionSegment extends BaseLimitSegment {

    @Override
    protected void initValues() {
    	LxLog.e("qa", "initValues " + mLimitType);
        // Only TP and SL are handled here; any other mLimitType leaves both last values as they
        // were.
        switch (mLimitType) {
            case TP:
                // A saved amount wins; otherwise the default comes from the invested sum and the
                // whole position.
                mLastValueAmount = mLimitModel.getLimitTP() != null ?
                        mLimitModel.getLimitTP() :
                        LimitCalculate.calculateDefAmount(mSumInvest.doubleValue(), mCurrentPosition);
                mLastValuePrice = mLimitModel.getTakeProfitPrice() != null ?
                        mLimitModel.getTakeProfitPrice() :
                        LimitCalculate.calculateDefPositionPrice(mLimitType, mLimitModel);
                break;
            case SL:
            	LxLog.e("qa", "mLimitModel.getStopLossPrice() " + mLimitModel.getStopLossPrice());
                // Unlike the TP branch, the SL default is computed from the position's client P/L
                // rather than the position itself.
                mLastValueAmount = mLimitModel.getLimitSL() != null ?
                        mLimitModel.getLimitSL() :
                        LimitCalculate.calculateDefAmount(mSumInvest.doubleValue(), mCurrentPosition.getClientPL());
                mLastValuePrice = mLimitModel.getStopLossPrice() != null ?
                        mLimitModel.getStopLossPrice() :
                        LimitCalculate.calculateDefPositionPrice(mLimitType, mLimitModel);
                LxLog.e("qa", "mLastValuePrice = " + mLastValuePrice);
                break;
        }
    }

    @Override
    protected void initPriceRange(BigDecimal freeDeposit) {
        // GROWTH stop loss: the floor comes from calculateProfitRate with the negated invested
        // sum, and the roof sits the stop level plus one tick below the current price, e.g.
        // current 100, stop level 0.5, tick 0.01 gives a roof of 99.49.
        if (mLimitType == Limit.SL && mLimitModel.getInvestType() == InvestType.GROWTH) {
            // initRoof can return null, and then the uncapped invested sum is used instead.
            BigDecimal sumInvest = Limit.initRoof(mSumInvest, mSumInvest.doubleValue(), mCurrentPosition.getInstrumentInfo().getStopOutLevels());
            if (null == sumInvest) { // Нам необходимо получить сумму инвестиции
                sumInvest = mSumInvest;
            }
            mLimitType.initPriceRange(
                    BigDecimal.valueOf(LxMathematica.calculateProfitRate(mCurrentPosition, -sumInvest.doubleValue())),
                    getCurrentPrice().subtract(mLimitModel.getStopLevel()).subtract(mLimitModel.getTickSize()));
        } else if (mLimitType == Limit.SL && mLimitModel.getInvestType() == InvestType.REDUCTION) {
            BigDecimal sumInvest = Limit.initRoof(mSumInvest, mSumInvest.doubleValue(), mCurrentPosition.getInstrumentInfo().getStopOutLevels());
            if (null == sumInvest) { // Нам необходимо получить сумму инвестиции
                sumInvest = mSumInvest;
            }
            mLimitType.initPriceRange(
                    getCurrentPrice().add(mLimitModel.getStopLevel()).add(mLimitModel.getTickSize()),
                    BigDecimal.valueOf(LxMathematica.calculateProfitRate(mCurrentPosition, -sumInvest.doubleValue())));
        } else if (mLimitType == Limit.TP && mLimitModel.getInvestType() == InvestType.GROWTH) {
            mLimitType.initPriceRange(
                    getCurrentPrice().add(mLimitModel.getStopLevel()).add(mLimitModel.getTickSize()),
                    LimConstants.UNKNOWN);
        } else if (mLimitType == Limit.TP && mLimitModel.getInvestType() == InvestType.REDUCTION) {
            // A reduction take profit may go as low as one tick but must stay the stop level plus
            // one tick below the current price.
            mLimitType.initPriceRange(mLimitModel.getTickSize(),
                    getCurrentPrice().subtract(mLimitModel.getStopLevel()).subtract(mLimitModel.getTickSize()));
        }
    }

    /**
     * Clamps the previous value into the window and reports which bound it hit. The floor is rounded
     * up and the roof down to the instrument's digits, so a floor of 1.23456 at four digits becomes 1.2346.
     */
    @Override
    public Limit.Collision checkCollisions() {
        BigDecimal roofB = BigDecimal.valueOf(mLimitType.getRoofLimit().doubleValue())
                .setScale(mCurrentPosition.getInstrumentInfo().getNumDigit().intValue(), RoundingMode.FLOOR);
        BigDecimal floorB = BigDecimal.valueOf(mLimitType.getFloorLimit().doubleValue())
                .setScale(mCurrentPosition.getInstrumentInfo().getNumDigit().intValue(), RoundingMode.UP);

        BigDecimal prevB = BigDecimal.valueOf(mPreviousValue.doubleValue());

        Limit.Collision collision = Limit.Collision._IDLE;

        // compareTo ignores scale, so 1.2346 and 1.23460 count as equal and do not collide.
        if (prevB.compareTo(floorB) == -1) {
            collision = Limit.Collision.MIN;
            collision.set(floorB);
            initInputValue(floorB);
        }
        // The roof check runs second, so if both bounds are crossed, MAX is what gets returned.
        if (prevB.compareTo(roofB) == 1 && roofB.compareTo(LimConstants.UNKNOWN) != 0) {
            collision = Limit.Collision.MAX;
            collision.set(roofB);
            initInputValue(roofB);
        }

        return collision;
    }

    /**
     * Supplies the model's current price, which initPriceRange offsets by stop level and tick.
     */
    @Override
    protected BigDecimal getCurrentPrice() {
        return mLimitModel.getCurrentPrice();
    }

}
