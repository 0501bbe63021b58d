/*
 * Static helpers that turn an invested sum into default, floor and step amounts, pick default
 * prices from a LimitModel, and parse typed numbers. Amounts are rounded up to whole numbers and
 * returned as BigDecimal built from a double, so they carry one decimal place, e.g. 51.0.
 */
package org.fendarel.libertex.limwatcher;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.math.BigDecimal;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.limwatcher.model.LimitModel;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;
import org.fendarel.libertex.utils.LocaleFormatUtils;

public class LimitCalculate {

    @NonNull
    public static BigDecimal calculateFloorAmount(double sumInvest, double minLimitCoef) {
        // Multiplies, then rounds up to a whole number: 1001 × 0.05 = 50.05 gives 51.0.
        return toDecimal(BigDecimal.valueOf(sumInvest * minLimitCoef)
                .setScale(0, BigDecimal.ROUND_UP)
                .doubleValue());
    }

    public static long calculateChunk(double sumInvest, double chunk) {
        // Same rounding as the floor amount but returned as a long: 1010 × 0.05 = 50.5 gives 51.
        return BigDecimal.valueOf(sumInvest * chunk).setScale(0, BigDecimal.ROUND_UP).longValue();
    }

    @NonNull
    public static BigDecimal calculateDefAmount(double sumInvest, Position postion) {
        double INV_DEF_COEF = 0.3d;
        LxLog.e("qa", "calculateDefAmount" + " sumInvest = " + sumInvest
                + " def = " + StrictMath.ceil(sumInvest * INV_DEF_COEF));
        // Default is 30% of the sum, ceiled: 101 gives 31.0. A client PL above that lifts the
        // value to the PL rounded up, so 45.2 gives 46; a null position keeps 31.0.
        BigDecimal value = toDecimal(BigDecimal.valueOf(StrictMath.ceil(sumInvest * INV_DEF_COEF))
                .setScale(0, BigDecimal.ROUND_UP).doubleValue());
        if (postion != null && value.compareTo(postion.getClientPL()) == -1) {
            value = postion.getClientPL().setScale(0, BigDecimal.ROUND_UP);
        }
        return value;
    }

    @NonNull
    public static BigDecimal calculateDefAmount(double sumInvest, BigDecimal pl) {
        double INV_DEF_COEF = 0.3d;

        BigDecimal value = toDecimal(BigDecimal.valueOf(StrictMath.ceil(sumInvest * INV_DEF_COEF))
                .setScale(0, BigDecimal.ROUND_UP).doubleValue());
        // Only a negative pl counts; its magnitude replaces the default when larger, so -45.2
        // against 31 gives 46, while a positive or null pl leaves 31.
        if (pl != null
                && pl.compareTo(BigDecimal.ZERO) == -1
                && value.compareTo(BigDecimal.valueOf(Math.abs(pl.doubleValue()))) == -1) {
            value = BigDecimal.valueOf(Math.abs(pl.doubleValue())).setScale(0, BigDecimal.ROUND_UP);
        }
        return value;
    }

    @NonNull
    public static BigDecimal calculateDefPrice(LimitModel limitModel) {
        return limitModel.getCurrentPrice();
    }

    public static BigDecimal calculateDefPositionPrice(Limit type, LimitModel limitModel) {
        // With current price 100 and price level 2, SL with GROWTH or TP with REDUCTION yields 98;
        // every other pairing, a null invest type included, yields 102.
        return (type == Limit.SL && limitModel.getInvestType() == InvestType.GROWTH)
                || (type == Limit.TP && limitModel.getInvestType() == InvestType.REDUCTION)
                ? limitModel.getCurrentPrice().subtract(limitModel.getPriceLevel())
                : limitModel.getCurrentPrice().add(limitModel.getPriceLevel());
    }

    @NonNull
    public static Double processStringToDouble(String s) {
        // Strips the locale grouping separator before parsing, so with ',' as separator "1,234.5"
        // becomes 1234.5; an empty result gives 0, s must not be null, and text Double.parseDouble
        // rejects throws NumberFormatException.
        String groupSeparator = String.valueOf(LocaleFormatUtils.getNumberGroupSeparator());
        String s1 = s.replace(groupSeparator, "");
        return !TextUtils.isEmpty(s1)
                ? Double.parseDouble(s1)
                : 0d;
    }

    @NonNull
    public static BigDecimal toDecimal(Double value) {
        return BigDecimal.valueOf(value);
    }
}
