/*
 * Holds, for take profit and stop loss, the floor and roof that a limit value must stay within.
 * Amount mode derives them from the invest sum, the position's client P/L and stop-out levels;
 * price mode sets them directly. Each enum constant is one shared instance, so every caller reads
 * and overwrites the same bounds. Collision reports which bound a check hit, and ViewType tells
 * amount entry from price entry.
 */
package org.fendarel.libertex.limwatcher;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;
import org.jetbrains.annotations.Contract;

/**
 * Take profit / stop loss limit of a position, holding the current floor and roof
 * for either amount or price values.
 */
public enum Limit {

    TP(0.1, 1000000),
    SL(0.1, 1000000);

    private BigDecimal mFloorLimit;
    private BigDecimal mRoofLimit;

    /**
     * The starting bounds 0.1 and 1000000 equal DEF_FLOOR_LIMIT and DEF_ROOF_LIMIT_TP until an
     * init method replaces them.
     */
    Limit(double floor, double roof) {
        mFloorLimit = BigDecimal.valueOf(floor);
        mRoofLimit = BigDecimal.valueOf(roof);
    }

    /**
     * Without a position, the floor comes from the invest sum and coefficient. A stop-loss roof
     * comes from the matching stop-out level, or the whole invest sum when none matches; a
     * take-profit roof is fixed at 1000000.
     */
    public void initAmountRange(double investSum,
                                double minLimitCoef, BigDecimal freeDeposit,
                                ArrayList<StopOutLevels> stopOutLevels) {
        mFloorLimit = LimitCalculate.calculateFloorAmount(investSum, minLimitCoef);

        if (this == SL) {
            mRoofLimit = initRoof(freeDeposit, investSum, stopOutLevels);

            if (mRoofLimit == null) {
                mRoofLimit = LimitCalculate.toDecimal(investSum);
            }

        } else {
            mRoofLimit = BigDecimal.valueOf(1000000);
        }
        LxLog.e("qa", "initAmountRange  mFloorLimit = " + mFloorLimit + " mRoofLimit = " + mRoofLimit);
    }

    /**
     * The floor is raised so a stop loss is never below the current loss and a take profit never
     * below the current profit. For example, with a client P/L of -30 and a computed floor of 10,
     * the stop-loss floor becomes 30 while the take-profit floor stays 10.
     */
    public void initAmountRange(double investSum, double minLimitCoef,
                                Position position, BigDecimal freeDeposit) {
        mFloorLimit = LimitCalculate.calculateFloorAmount(investSum, minLimitCoef);

        if (position.getClientPL().compareTo(BigDecimal.ZERO) == -1) {
            if (this == SL &&
                    mFloorLimit.compareTo(BigDecimal.valueOf(Math.abs(position.getClientPL().doubleValue()))) == -1) {
                mFloorLimit = BigDecimal.valueOf(Math.abs(position.getClientPL().doubleValue()));
            }

        } else {
            if (this == TP &&
                    mFloorLimit.compareTo(position.getClientPL()) == -1) {
                mFloorLimit = position.getClientPL();
            }
        }

        // Roof rules match the variant without a position; the stop-out levels come from the
        // instrument.
        if (this == SL) {
            mRoofLimit = initRoof(freeDeposit, investSum,
                    position.getInstrumentInfo().getStopOutLevels());

            if (mRoofLimit == null) {
                mRoofLimit = LimitCalculate.toDecimal(investSum);
            }

        } else {
            mRoofLimit = BigDecimal.valueOf(1000000);
        }
        LxLog.e("qa", "initAmountRange  mFloorLimit = " + mFloorLimit + " mRoofLimit = " + mRoofLimit);
    }

    /**
     * Finds the first stop-out band whose from and to bounds, both inclusive, hold the free
     * deposit, and returns the part of the invest sum above that level. Example: invest 200 at
     * level 30 gives 200 × 70 / 100 = 140, and level 100 gives the full 200. Returns null when the
     * list is null or no band matches. Dividing by 100 always terminates, so the exact divide does
     * not throw.
     */
    public static BigDecimal initRoof(BigDecimal freeDeposit, double investSum,
                                      ArrayList<StopOutLevels> stopOutLevels) {
        BigDecimal result = null;
        if (stopOutLevels != null) {
            for (StopOutLevels stopOutLevel : stopOutLevels) {
                if ((freeDeposit.compareTo(stopOutLevel.getFrom()) == 1
                        || freeDeposit.compareTo(stopOutLevel.getFrom()) == 0) &&
                        (freeDeposit.compareTo(stopOutLevel.getTo()) == -1
                                || freeDeposit.compareTo(stopOutLevel.getTo()) == 0)) {
                    result = stopOutLevel.getStopOutLevel().compareTo(BigDecimal.valueOf(100)) == 0
                            ? LimitCalculate.toDecimal(investSum)
                            : LimitCalculate.toDecimal(investSum)
                            .multiply(BigDecimal.valueOf(100).subtract(stopOutLevel.getStopOutLevel()))
                            .divide(BigDecimal.valueOf(100));
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Price range with a zero floor.
     */
    public void initPriceRange(BigDecimal roofLimit) {
        mFloorLimit = BigDecimal.ZERO;
        mRoofLimit = roofLimit;
        LxLog.e("qa", "initPriceRange  mFloorLimit = " + mFloorLimit + " mRoofLimit = " + mRoofLimit);
    }

    public void initPriceRange(BigDecimal floorLimit, BigDecimal roofLimit) {
        mFloorLimit = floorLimit;
        mRoofLimit = roofLimit;
        LxLog.e("qa", "initPriceRange  mFloorLimit = " + mFloorLimit + " mRoofLimit = " + mRoofLimit);
    }

    public void initPriceRange(BigDecimal floorLimit, BigDecimal roofLimit,
                               ArrayList<StopOutLevels> stopOutLevels,
                               BigDecimal freeDeposit, BigDecimal sumInvest) {
        mFloorLimit = floorLimit;
        mRoofLimit = roofLimit;

    }

    public BigDecimal getFloorLimit() {
        return mFloorLimit;
    }

    public BigDecimal getRoofLimit() {
        return mRoofLimit;
    }

    /**
     * The bound a check hit, or _IDLE for none. mLimit is one field per constant, so the value
     * stored with MAX or MIN is shared by all users and replaced on each set.
     */
    public enum Collision {
        _IDLE,
        MAX,
        MIN;

        private transient BigDecimal mLimit;

        public void set(BigDecimal i) {
            mLimit = i;
        }

        @Contract(pure = true)
        public BigDecimal get() {
            return mLimit;
        }

    }

    public enum ViewType {
        RAW_AMOUNT,
        RAW_PRICE
    }
}
