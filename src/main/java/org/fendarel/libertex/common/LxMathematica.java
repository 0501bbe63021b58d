/*
 * Static helpers compute trading figures: lot size, direction sign, open profit/loss per position,
 * account deposit totals, commissions and percentage conversions. Per-position P/L dispatches on
 * the runtime type, with separate ManagerPosition and CurrencyPosition overloads both built on
 * lot() and trend(). positionPL falls back to equity minus invested sum when no quote is
 * available, or, for manager positions, no offer info. Account totals chain freeDeposit,
 * usedMargin and fullPL, where fullPL sums cent-rounded client P/L over three position arrays. The
 * class keeps no state, and strictfp makes its double arithmetic give the same results on every
 * platform.
 */
package org.fendarel.libertex.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.rest.entity.position.CurrencyPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.position.Positions;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.model.thread.QuoteTrade;
import org.jetbrains.annotations.Contract;

public strictfp class LxMathematica {

    /**
     * Every member is static; the private constructor keeps the class from being instantiated.
     */
    private LxMathematica() {
    }

    /**
     * Lot is invested amount divided by open rate, times the multiplier; e.g. inv 1000, open rate
     * 50, mult 10 gives 200. The division is on doubles, so a zero open rate yields Infinity or
     * NaN rather than an exception.
     */
    public static double lot(final Position p) {
        final double operands = p.getInv().doubleValue();
        final double baseLot = p.getOpenRate().doubleValue();
        final double mult = p.getMult().doubleValue();
        return operands / baseLot * mult;
    }

  @Contract(pure = true)
    public static int trend(final InvestmentDirection d) {

        // Null and growth both give +1 and any other direction gives -1; multiplying a price
        // difference by this sign turns a fall into profit for the opposite direction.
        return d != null && d != InvestmentDirection.growth ? -1 : 1;
    }

    /**
     * Adds each position's client P/L, rounded to cents by getRoundPl, over the currency, capital
     * and manager arrays in that order. Positions with null equityInv are skipped, and none of the
     * three arrays may be null. The sum starts at zero, so empty arrays give 0.
     */
    public static BigDecimal fullPL(final AccountInfo accountInfo, final Positions positions) {

        BigDecimal fullEquityClear = BigDecimal.ZERO;

        final CurrencyPosition[] currencyPositions = positions.getCurrencyPositions();
        for (final CurrencyPosition currencyPosition : currencyPositions) {

            // A null equity contributes nothing to the total.
            if (currencyPosition.getEquityInv() != null) {

                BigDecimal plClear = getRoundPl(currencyPosition.getClientPL());
                fullEquityClear = fullEquityClear.add(plClear);
            }
        }

        // Capital and manager positions share the ManagerPosition type but come from separate
        // arrays, and each array is summed on its own.
        final ManagerPosition[] capitalPositions = positions.getCapitalPositions();
        for (final ManagerPosition managerPosition : capitalPositions) {

            if (managerPosition.getEquityInv() != null) {

                final BigDecimal plClear = getRoundPl(managerPosition.getClientPL());
                fullEquityClear = fullEquityClear.add(plClear);
            }
        }

        final ManagerPosition[] managerPositions = positions.getManagerPositions();
        for (final ManagerPosition managerPosition : managerPositions) {

            if (managerPosition.getEquityInv() != null) {

                final BigDecimal plClear = getRoundPl(managerPosition.getClientPL());
                fullEquityClear = fullEquityClear.add(plClear);
            }
        }

        return fullEquityClear;
    }

    /*
    * pl округляется до двух знаков:
    * отрицательные значения - от нуля (RoundingMode.UP),
    * остальные - к нулю (RoundingMode.DOWN)
    */
    private static BigDecimal getRoundPl(BigDecimal pl) {

        final RoundingMode roundingMode;
        if (pl.compareTo(BigDecimal.ZERO) == -1) {

            roundingMode = RoundingMode.UP;
        } else {

            roundingMode = RoundingMode.DOWN;
        }

        // Both modes lower the value: -1.239 becomes -1.24 and 1.239 becomes 1.23, so the rounded
        // P/L never exceeds the raw one.
        return pl.setScale(2, roundingMode);
    }

    /**
     * For each closed item that is an Invests with non-null equity, adds equity minus start
     * investment, rounded by getRoundPl; other BasicClosedItem kinds are ignored. E.g. equity
     * 105.678 and start 100 give 5.67.
     */
    public static BigDecimal fullClosedPL(final Collection<BasicClosedItem> investsList) {

        BigDecimal fullEquityClear = BigDecimal.ZERO;
        for (final BasicClosedItem basicClosedItem : investsList) {

            if (basicClosedItem instanceof Invests && ((Invests) basicClosedItem).getEquityInv() != null) {

                fullEquityClear = fullEquityClear.add(getRoundPl(((Invests) basicClosedItem).getEquityInv().subtract(((Invests) basicClosedItem).getStartInv())));
            }
        }
        return fullEquityClear;
    }

    /**
     * Invest margin plus capital margin. Unlike freeDeposit this does no null checks, so the
     * account and both margins must be non-null.
     */
    public static BigDecimal usedMargin(final AccountInfo accountInfo) {

        return accountInfo.getInvestMargin().add(accountInfo.getCapitalMargin());
    }

    /**
     * Deposit minus used margin; a null account or deposit gives zero. E.g. deposit 1000 with
     * margins 200 and 50 gives 750.
     */
    public static BigDecimal freeDeposit(final AccountInfo accountInfo) {

        if (accountInfo == null || accountInfo.getDeposit() == null) {

            return BigDecimal.ZERO;
        }
        return accountInfo.getDeposit().subtract(usedMargin(accountInfo));
    }

    /**
     * Spread as a percentage of the rate: sp 0.5 and rate 250 give 0.2. A missing trade, spread or
     * rate yields 0.0. Inputs and the result are written through LxLog.e.
     */
    public static double calculateFloatingCommission(final QuoteTrade quoteTrade) {

        final double commissionFloating;
        if (quoteTrade != null && quoteTrade.getSp() != null && quoteTrade.getRate() != null) {

            LxLog.e("commision quote sp", String.valueOf(quoteTrade.getSp().doubleValue()));
            LxLog.e("commision quote rate", String.valueOf(quoteTrade.getRate().doubleValue()));

            commissionFloating = (quoteTrade.getSp().doubleValue() / quoteTrade.getRate().doubleValue()) * 100;
            LxLog.e("commision result commision", String.valueOf(commissionFloating));

        } else {

            commissionFloating = BigDecimal.ZERO.doubleValue();
        }
        return commissionFloating;
    }

    /**
     * Adds used margin back onto freeDeposit, so with a deposit present the result is deposit plus
     * fullPL. E.g. deposit 1000, margins 250 and P/L 40 give 1040.
     */
    public static BigDecimal fullDeposit(final AccountInfo accountInfo, final Positions positions) {

        return freeDeposit(accountInfo).add(usedMargin(accountInfo)).add(fullPL(accountInfo, positions));
    }

    /**
     * Solves the P/L relation for the rate at which the position would show pl: cost-adjusted pl
     * divided by trend times lot, plus the open rate. Manager positions add back the open
     * commission and take no account of GV or CF fees. Currency positions subtract commission,
     * swap and dividend costs, inverting calculatePL(CurrencyPosition). E.g. a growth position
     * with lot 200, open 50, pl 100 and zero costs gives 50.5.
     */
    public static double calculateProfitRate(final Position position, final double pl) {

        final int trend = trend(position.getDirection());
        final double lot = lot(position);
        final double openRate = position.getOpenRate().doubleValue();
        final double result;

        // Any Position that is not a ManagerPosition is cast to CurrencyPosition, so another
        // subtype throws ClassCastException.
        if (position instanceof ManagerPosition) {

            final double openCommission = ((ManagerPosition) position).getOpenCommission().doubleValue();
            result = (pl + openCommission) / (trend * lot) + openRate;
        } else {

            final double openCommission = ((CurrencyPosition) position).getOpenCommission().doubleValue();
            final double swapCosts = ((CurrencyPosition) position).getSwapCosts().doubleValue();
            final double dividendCosts = ((CurrencyPosition) position).getDividendCosts().doubleValue();
            result = (pl - openCommission - swapCosts - dividendCosts) / (trend * lot) + openRate;
        }
        return result;
    }

    public static BigDecimal positionPL(final CurrencyPosition position, final Quote quote) {

        boolean bypassCalculation = false;

        if (quote == null) {

            bypassCalculation = true;
            LxLog.i("Can't calculate PL for position with symbol %s. Quote is absent", position.getSymbol());
        }

        // With a quote, P/L comes from its rate through calculatePL. Without one, the position's
        // stored equity minus invested sum is returned.
        return bypassCalculation ? calcStaticPL(position) : calculatePL(position, quote.getRate());
    }

    /**
     * Computes trend times lot times (rate minus openRate), plus open commission, swap and
     * dividend costs, in doubles, then wraps the result with BigDecimal.valueOf. A null position
     * gives zero. E.g. growth, lot 200, open 50, rate 51, commission -2, swap -1, dividend 0 gives
     * 197.
     */
    public static BigDecimal calculatePL(CurrencyPosition position, BigDecimal rate) {

        BigDecimal pl = BigDecimal.ZERO;
        if (position != null) {

            final int trend = trend(position.getDirection());
            final double lot = lot(position);
            final double nowRate = rate.doubleValue();
            final double openRate = position.getOpenRate().doubleValue();
            final double openCommission = position.getOpenCommission().doubleValue();
            final double swapCosts = position.getSwapCosts().doubleValue();
            final double dividendCosts = position.getDividendCosts().doubleValue();
            pl = BigDecimal.valueOf(trend * lot * (nowRate - openRate) + openCommission + swapCosts + dividendCosts);
        }
        return pl;
    }

    public static BigDecimal calculatePL(Position position, BigDecimal rate) {

        // Dispatches on the runtime type, with the same cast rule as calculateProfitRate.
        return position instanceof ManagerPosition ? calculatePL((ManagerPosition) position, rate) : calculatePL((CurrencyPosition) position, rate);
    }

    /**
     * Dirty P/L is trend times lot times the rate move, plus open commission. A missing offer info
     * or fee value counts as a zero fee.
     */
    public static BigDecimal calculatePL(ManagerPosition position, BigDecimal rate) {

        BigDecimal clearPL = BigDecimal.ZERO;
        if (position != null) {

            final int trend = trend(position.getDirection());

            final double lot = lot(position);
            final double nowRate = rate.doubleValue();
            final double openRate = position.getOpenRate().doubleValue();
            final double openCommission = position.getOpenCommission().doubleValue();
            double feeGV = 0;
            double feeCF = 0;
            if (position.getOfferInfo() != null) {
                if (position.getOfferInfo().getFeeGV() != null) {
                    feeGV = position.getOfferInfo().getFeeGV().doubleValue();
                }
                if (position.getOfferInfo().getFeeCF() != null) {
                    feeCF = position.getOfferInfo().getFeeCF().doubleValue();
                }
            }
            final double maxPrice = position.getMaxPrice().doubleValue();

            final double dirtyPL = trend * lot * (nowRate - openRate) + openCommission;
            // At or above maxPrice, GV and CF fees on the gain over maxPrice are subtracted, GV
            // floored to 2 decimals and CF rounded half-up to 4. E.g. lot 100, feeGV 0.2, rate 12,
            // maxPrice 10 subtracts 40.00.
            if (rate.compareTo(position.getMaxPrice()) >= 0) {

                final double feeGVAmount = feeGV * lot * (nowRate - maxPrice);
                final BigDecimal feeGVAmountRounded = BigDecimal.valueOf(feeGVAmount).setScale(2, RoundingMode.FLOOR);

                final double feeCFAmount = feeCF * lot * (nowRate - maxPrice);
                final BigDecimal feeCFAmountRounded = BigDecimal.valueOf(feeCFAmount).setScale(4, RoundingMode.HALF_UP);
                clearPL = BigDecimal.valueOf(dirtyPL).subtract(feeGVAmountRounded).subtract(feeCFAmountRounded);
            } else {

                final double fee = feeGV + feeCF;
                // Below maxPrice, a return of (maxPrice - rate) * lot * (feeGV + feeCF) is added,
                // capped at the position's CF. E.g. maxPrice 10, rate 9, lot 100 and fees 0.3 add
                // min(30, CF).
                final double cfReturn = StrictMath.min((maxPrice - nowRate) * lot * fee, position.getCF().doubleValue());
                clearPL = (BigDecimal.valueOf(dirtyPL)).add((BigDecimal.valueOf(cfReturn)));
            }
        }
        return clearPL;
    }

    /**
     * Uses the same fee rules as calculatePL(ManagerPosition), but takes the quote's rate, and its
     * dirty P/L subtracts the open commission instead of adding it. Both fallback checks run
     * before deciding, so a missing quote and a missing offer are each logged.
     */
    public static BigDecimal positionPL(final ManagerPosition position, final Quote quote) {

        BigDecimal clearPL;

        boolean bypassCalculation = false;

        if (quote == null) {

            bypassCalculation = true;
            LxLog.d("count pl ", "quote come null");
            LxLog.i("Can't calculate PL for position with symbol %s. Quote is absent", position.getSymbol());
        }
        if (position.getOfferInfo() == null) {

            bypassCalculation = true;
            LxLog.d("count pl ", "quote come don't have offer");
            LxLog.i("Can't calculate PL for manager position with symbol %s. Offer is absent", position.getSymbol());
        }

        // Only this branch knows the quote is non-null, so quote.getRate() below is reached only
        // with a quote present.
        if (bypassCalculation) {

            clearPL = calcStaticPL(position);
        } else {

            final int trend = trend(position.getDirection());
            final double lot = lot(position);
            final double nowRate = quote.getRate().doubleValue();
            final double openRate = position.getOpenRate().doubleValue();
            final double openCommission = position.getOpenCommission().doubleValue();

            double feeGV = 0;
            double feeCF = 0;
            if (position.getOfferInfo() != null) {
                if (position.getOfferInfo().getFeeGV() != null) {
                    feeGV = position.getOfferInfo().getFeeGV().doubleValue();
                    LxLog.d("count pl ", "feeGV " + String.valueOf(feeGV));
                }
                if (position.getOfferInfo().getFeeCF() != null) {
                    feeCF = position.getOfferInfo().getFeeCF().doubleValue();
                    LxLog.d("count pl ", "feeCF " + String.valueOf(feeCF));
                }
            }

            final double maxPrice = position.getMaxPrice().doubleValue();
            LxLog.d("count pl ", "maxPrice " + String.valueOf(maxPrice));

            final BigDecimal dirtyPL = BigDecimal.valueOf(trend * lot * (nowRate - openRate) - openCommission);
            LxLog.d("count pl ", "dirtyPL " + dirtyPL);

            // compareTo ignores scale, so 10.0 and 10.00 both count as reaching maxPrice.
            if (quote.getRate().compareTo(position.getMaxPrice()) >= 0) {

                final double feeGVAmount = feeGV * lot * (nowRate - maxPrice);
                final BigDecimal feeGVAmountRounded = BigDecimal.valueOf(feeGVAmount).setScale(2, RoundingMode.FLOOR);

                final double feeCFAmount = feeCF * lot * (nowRate - maxPrice);
                final BigDecimal feeCFAmountRounded = BigDecimal.valueOf(feeCFAmount).setScale(4, RoundingMode.HALF_UP);

                clearPL = dirtyPL.subtract(feeGVAmountRounded).subtract(feeCFAmountRounded);
                LxLog.d("count pl ", "clearPL " + clearPL);
            } else {

                LxLog.d("count pl ", "calculate via quote.getRate().compareTo(position.getMaxPrice()) < 0");
                final double fee = feeGV + feeCF;
                LxLog.d("count pl ", "fee " + String.valueOf(fee));
                final double cfReturn = StrictMath.min((maxPrice - nowRate) * lot * fee, position.getCF().doubleValue());
                LxLog.d("count pl ", "cfReturn " + String.valueOf(cfReturn));

                clearPL = (dirtyPL).add((BigDecimal.valueOf(cfReturn)));
                LxLog.d("count pl ", "clearPL " + clearPL);
            }
        }
        return clearPL;
    }

    public static BigDecimal positionPL(final Position position, final Quote quote) {

        return position instanceof ManagerPosition ? positionPL((ManagerPosition) position, quote) : positionPL((CurrencyPosition) position, quote);
    }

    /**
     * Gives P/L without a live price as the position's equity minus invested sum. Both values must
     * be non-null, because they are dereferenced for logging before the subtraction.
     */
    private static BigDecimal calcStaticPL(final Position position) {

        LxLog.d("count pl ", "quote come null and we calculate static");
        LxLog.d("count pl ", "Equity " + position.getEquityInv().toString());
        LxLog.d("count pl ", "SummInv " + position.getSummInv().toString());
        LxLog.d("count pl ", "static pl =  " + position.getEquityInv().subtract(position.getSummInv()).toString());

        return position.getEquityInv().subtract(position.getSummInv());
    }

    public static double percent(double x, double y) {

        // Gives x as a whole percentage of y: 1 of 3 gives 33.0. The long returned by round is
        // widened back to double.
        return StrictMath.round((x / y) * 100.0);
    }

    public static double fromPercent(double p, BigDecimal x) {

        double a = x.doubleValue();
        // Gives p percent of x, rounded to the nearest whole: 15 percent of 250 is 37.5, which
        // becomes 38.
        return StrictMath.round((a * p) / 100);
    }

    public static double percentCeil(double x, double y) {

        // Rounds up instead: 1 of 3 gives 34.0.
        return StrictMath.ceil((x / y) * 100);
    }

    public static double fromPercentCeil(double p, BigDecimal x) {

        double a = x.doubleValue();
        // Rounds up: 10 percent of 251 is 25.1, which becomes 26.
        return StrictMath.ceil((a * p) / 100);
    }

    public static BigDecimal minLimit(Position p) {

        BigDecimal minLimCoef = p.getInstrumentInfo().getMinLimitCoef();
        BigDecimal sumInv = p.getSummInv();
        // Multiplies the instrument coefficient by the invested sum: coef 0.1 and sum 500 give
        // 50.0. The instrument info and both values must be non-null.
        return minLimCoef.multiply(sumInv);
    }

    /**
     * Calculates yield on capital invested.
     *
     * @param amount   End value (the current rate).
     * @param capitalInvested      Capital invested (the rate at the start).
     * @return Yield on capital invested as percentages.
     */
    public static double calculateYield(BigDecimal amount, BigDecimal capitalInvested) {

        final double profit = amount.doubleValue();
        final double invested = capitalInvested.doubleValue();
        // The ratio is converted to a percentage and 100 is taken off: 150 over 100 gives 50.0. A
        // zero investment returns 0.0 instead of dividing.
        return invested != 0 ? profit/invested * 100 - 100 : 0.0;
    }

    @Contract(pure = true)
    public static double calculateOpenCommissionFloating(final double quoteSpread,
                                                         final double indicativeRate,
                                                         final double mult,
                                                         final double summInv) {

        // Spread relative to the indicative rate, scaled by multiplier and invested sum: spread
        // 0.5, rate 250, mult 10, sum 100 give 2.0.
        return quoteSpread / indicativeRate * mult * summInv;
    }

    @Contract(pure = true)
    public static double calculateOpenCommissionFixed(final double costsPerLot, final double mult, final double summInv) {

        // The cost per lot is divided by 1000 before scaling: costs 5, mult 10, sum 100 give 5.0.
        return costsPerLot / 1000 * mult * summInv;
    }
}
