/*
 * Supplies BaseLimitSegment's defaults, price bounds and collision check: the default amount is
 * 30% of the invested sum, lifted by the position's client PL, the default price is the model's
 * current price, and price bounds are offset from the current price by the model's stop level.
 */
package org.fendarel.libertex.limwatcher.segments;

import java.math.BigDecimal;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.limwatcher.LimConstants;
import org.fendarel.libertex.limwatcher.Limit;
import org.fendarel.libertex.limwatcher.LimitCalculate;

public class LimitInvestSegment extends BaseLimitSegment {

    @Override
    protected void initValues() {
        mLastValueAmount = LimitCalculate.calculateDefAmount(mSumInvest.doubleValue(), mCurrentPosition);
        mLastValuePrice = LimitCalculate.calculateDefPrice(mLimitModel);
    }

    @Override
    protected void initPriceRange(BigDecimal deposit) {
        // Without an invest type only UNKNOWN is passed; otherwise TP gets zero and current price
        // minus stop level, and SL gets current price plus stop level with UNKNOWN as its second
        // bound.
        if (mLimitModel.getInvestType() == null) {
            mLimitType.initPriceRange(LimConstants.UNKNOWN);
        } else {
            switch (mLimitType) {
                case TP:
                    mLimitType.initPriceRange(BigDecimal.ZERO, getCurrentPrice().subtract(mLimitModel.getStopLevel()));
                    break;
                case SL:
                    mLimitType.initPriceRange(getCurrentPrice().add(mLimitModel.getStopLevel()), LimConstants.UNKNOWN, mLimitModel.getStopOutLevels(), deposit, mSumInvest);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Limit.Collision checkCollisions() {
        BigDecimal max = mLimitType.getRoofLimit();
        BigDecimal min = mLimitType.getFloorLimit();
        BigDecimal value = BigDecimal.valueOf(mPreviousValue.doubleValue());

        LxLog.e("qa", "MAX = " + max + " MIN = " + min + " value = " + value);

        Limit.Collision collision = Limit.Collision._IDLE;

        // Both checks use the value read before any reset; with min 10 and max 50, 60 gives MAX
        // carrying 50 and the input becomes 50 through initInputValue. A roof equal to UNKNOWN
        // disables the upper check.
        if (value.compareTo(min) == -1) {
            collision = Limit.Collision.MIN;
            collision.set(min);
            initInputValue(min);
        }

        if (value.compareTo(max) == 1 && !max.equals(LimConstants.UNKNOWN)) {
            collision = Limit.Collision.MAX;
            collision.set(max);
            initInputValue(max);
        }

        return collision;
    }

    @Override
    protected BigDecimal getCurrentPrice() {
        LxLog.e("qa", "curPrice = " + mLimitModel.getCurrentPrice());
        return mLimitModel.getCurrentPrice();
    }

}
