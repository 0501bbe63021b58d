/*
 * Abstract base for open-position entities, holding the shared trade data: offer id, rates,
 * take-profit and stop-loss limits and prices, investment amounts, ticket, symbol, open time and
 * direction. Most fields are read-only; only CurrentRate, EquityInv, server time, instrument info
 * and offer info have setters, so these are the values the app can change after loading. Client
 * profit and loss is EquityInv minus SummInv, and both percent methods divide by SummInv. Price
 * getters round to the instrument's digit count when instrument info carries one, else to two
 * places, so setInstrumentInfo must run before those reads for instrument-specific precision.
 */
package org.fendarel.libertex.domain.model.rest.entity.position;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Date;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.rest.entity.offer.OfferInfo;
import org.fendarel.libertex.domain.model.terminal.instrument.InstrumentInfo;

/**
 * Base entity for Managers, Capitals, Currencies, relates to open positions objects
 */
public abstract class Position extends UniqueEntity {
    private Integer
            IdOffer;
    private BigDecimal
            StartRate, OpenRate, LimitTP, LimitSL, TakeProfitPrice, StopLossPrice,
            Inv, EquityInv, CurrentRate, Mult, SummInv;

    private String
            Ticket, Symbol;

    private Date
            OpenTime;

    private InvestmentDirection
            Direction;

    private InstrumentInfo instrumentInfo;

    private OfferInfo offerInfo;
    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Returns {@link InstrumentInfo} object. If info is not set, creates a new instance, using <code>Symbol</code> for the name fields.
     * @return Instrument Info
     */
    public InstrumentInfo getInstrumentInfo() {
        // Lazily builds a placeholder, passing Symbol as the first two arguments and empty strings
        // as the last two, and caches it in the field, so later calls return the same object. A
        // null Symbol gives a placeholder built from nulls.
        if (instrumentInfo == null) {
            instrumentInfo = new InstrumentInfo(Symbol, Symbol, "", "");
        }
        return instrumentInfo;
    }

    @Override
    public void setInstrumentInfo(InstrumentInfo instrumentInfo) {
        this.instrumentInfo = instrumentInfo;
    }

    public void setCurrentRate(BigDecimal currentRate) {
        CurrentRate = currentRate;
    }

    public OfferInfo getOfferInfo() {
        return offerInfo;
    }

    public void setOfferInfo(OfferInfo offerInfo) {
        this.offerInfo = offerInfo;
    }

    public BigDecimal getClientPlPercent() {
        // Percent of SummInv to 10 significant digits: PL 5 on SummInv 200 gives 2.5. A zero
        // SummInv throws ArithmeticException, and a null SummInv fails in getClientPL.
        return getClientPL().divide(SummInv, new MathContext(10)).multiply(BigDecimal.valueOf(100.0));
    }
    /**
     * Same percent formula applied to a caller-supplied result instead of getClientPL: resCur -10
     * on SummInv 400 gives -2.5. A null resCur returns zero, but a null or zero SummInv still
     * throws.
     */
    public BigDecimal getClientPlPercent(BigDecimal resCur) {
        return resCur != null ? resCur.divide(SummInv, new MathContext(10)).multiply(BigDecimal.valueOf(100.0)) : BigDecimal.ZERO;
    }

    public void setEquityInv(BigDecimal equityInv) {
        EquityInv = equityInv;
    }

    public String getTicket() {
        return Ticket;
    }

    @Override
    public String getSymbol() {
        return Symbol;
    }

    public BigDecimal getSummInv() {
        return SummInv;
    }


    public BigDecimal getStartRate() {
        return StartRate;
    }

    @SuppressWarnings("unused")
    public Date getOpenTime() {
        return OpenTime;
    }

    public BigDecimal getOpenRate() {
        return OpenRate;
    }

    public BigDecimal getCurrentRate() {
        // Returns zero while no rate has been set, so callers never receive null here.
        return CurrentRate == null ? BigDecimal.ZERO : CurrentRate;
    }

    public BigDecimal getMult() {
        return Mult;
    }

    public BigDecimal getLimitTP() {
        // Rounds to a whole number with half-even rounding: 12.5 becomes 12 and 13.5 becomes 14; a
        // null limit stays null.
        return (LimitTP != null) ? LimitTP.setScale(0, BigDecimal.ROUND_HALF_EVEN) : null;
    }

    public BigDecimal getLimitSL() {
        // Same whole-number half-even rounding as getLimitTP.
        return (LimitSL != null) ? LimitSL.setScale(0, BigDecimal.ROUND_HALF_EVEN) : null;
    }

    public BigDecimal getTakeProfitPrice() {
        BigDecimal result = null;
        // Reads the field directly, not getInstrumentInfo, so no placeholder is created. With
        // NumDigit 5, 1.234567 becomes 1.23457; with no info or no digit count it becomes 1.23. A
        // null price stays null either way.
        if (instrumentInfo != null && instrumentInfo.getNumDigit() != null) {
            if (TakeProfitPrice != null) {
                result = TakeProfitPrice.setScale(instrumentInfo.getNumDigit().intValue(), BigDecimal.ROUND_HALF_EVEN);
            }
        } else {
            if (TakeProfitPrice != null) {
                result = TakeProfitPrice.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            }
        }
        return result;
    }

    public BigDecimal getStopLossPrice() {
        BigDecimal result = null;
        // Same precision rule as getTakeProfitPrice: the instrument's digit count when known,
        // otherwise two places.
        if (instrumentInfo != null && instrumentInfo.getNumDigit() != null) {
            if (StopLossPrice != null) {
                result = StopLossPrice.setScale(instrumentInfo.getNumDigit().intValue(), BigDecimal.ROUND_HALF_EVEN);
            }
        } else {
            if (StopLossPrice != null) {
                result = StopLossPrice.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            }
        }
        return result;
    }

    public BigDecimal getInv() {
        return Inv;
    }

    public Integer getIdOffer() {
        return IdOffer;
    }

    public BigDecimal getEquityInv() {
        // Null counts as zero here, and getClientPL reads the value through this getter.
        return (EquityInv == null) ? BigDecimal.ZERO : EquityInv;
    }

    public InvestmentDirection getDirection() {
        return Direction;
    }

    public BigDecimal getClientPL() {
        // A null EquityInv counts as zero. Logging dereferences SummInv, so a null SummInv throws
        // NullPointerException before the subtraction.
        LxLog.d("count pl ", "EquityInv set in view" +getEquityInv().toString());
        LxLog.d("count pl ", "SummInv set in view" +SummInv.toString());
        return getEquityInv().subtract(SummInv);
    }
}
