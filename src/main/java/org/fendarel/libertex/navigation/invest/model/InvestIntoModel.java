/*
 * Holds the state of one invest form: sum limits, balance, quote, direction, multiplier and the
 * rating object being invested into. The constructor sets fixed defaults first, then applies the
 * caller's values and derives the entity kind and the prolongation flag. Most other members are
 * plain accessors. The offer, digit, multiplier, tick, limit and price-level values are read live
 * from the held RatingBase. They use manager data when it is a Managers and trading data
 * otherwise, so ratingBase has to be set before they are called.
 */
package org.fendarel.libertex.navigation.invest.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.invest.model.enums.InvestEntity;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;
import org.fendarel.libertex.widgets.rateview.QuoteModel;
import org.fendarel.rmng.model.thread.Quote;

public class InvestIntoModel extends ViewModel implements Serializable {
    /**
     * Lower bound for the invest sum; the constructor sets it to 100 until setMinSumInv changes
     * it.
     */
    private int minSumInv;

    /**
     * Upper bound for the invest sum; the constructor sets it to 1000000 until setMaxSumInv
     * changes it.
     */
    private int maxSumInv;
    private String time;
    private BigDecimal balance;

    private BigDecimal quote;
    private String direction;
    private String multValue;
    private boolean isProlongation;
    /**
     * Raw market type name as passed to the constructor, kept for isMarketTypeIndices.
     */
    private String type;
    private int idOffer;
    private InvestEntity mInvestEntity;
    private InvestType mInvestType;
    private Quote quoteEntity;
    private int defaultSumInvest;
    private ArrayList<StopOutLevels> stopOutLevelses;

    /**
     * Defaults are written first and the caller's values after them. A null investObject leaves
     * ratingBase null and makes the entity TRADING, because instanceof is false for null. The
     * balance string is parsed with new BigDecimal, so a non-numeric string throws
     * NumberFormatException, while null gives zero. marketType is trimmed, so it must not be null.
     */
    public InvestIntoModel(int defaultSumInvest, RatingBase investObject, String balance,
                           QuoteModel quoteModel, int marketTypeID, String marketType) {
        minSumInv = 100;
        this.balance = BigDecimal.ZERO;
        currency = "usd";
        maxSumInv = 1000000;

        // The free deposit and the default sum both start at the passed value; their setters
        // change them independently afterwards.
        this.freeDeposit = defaultSumInvest;
        this.defaultSumInvest = defaultSumInvest;
        if (investObject != null) {
            this.ratingBase = investObject;
        }
        this.balance = balance != null ? new BigDecimal(balance) : BigDecimal.ZERO;
        this.quoteModel = quoteModel;
        this.mInvestEntity = investObject instanceof Managers ? InvestEntity.MANAGER : InvestEntity.TRADING;

        this.marketType = marketTypeID;
        // The match is trimmed and ignores case: " Future " and "FUTURE" give true, while
        // "futures" gives false.
        this.isProlongation = marketType.trim().toLowerCase().equals("future".trim().toLowerCase());
        this.type = marketType;
    }

    public ArrayList<StopOutLevels> getStopOutLevelses() {
        return stopOutLevelses;
    }

    public void setStopOutLevelses(ArrayList<StopOutLevels> stopOutLevelses) {
        this.stopOutLevelses = stopOutLevelses;
    }

    public Quote getQuoteEntity() {
        return quoteEntity;
    }

    public void setQuoteEntity(Quote quoteEntity) {
        this.quoteEntity = quoteEntity;
    }

    /**
     * Reads the same field as getInvestEntity, so both accessors always agree.
     */
    public InvestEntity getmInvestEntity() {
        return mInvestEntity;
    }

    public void setmInvestEntity(InvestEntity mInvestEntity) {
        this.mInvestEntity = mInvestEntity;
    }

    public void setMaxSumInv(int maxSumInv) {
        this.maxSumInv = maxSumInv;
    }

    private int id;
    private double mult;

    public int getMarketType() {
        return marketType;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    /**
     * Numeric market type id, taken from marketTypeID in the constructor; the name string is held
     * separately in type.
     */
    private int marketType;

    /**
     * Shares its field with getInvestType and setInvestType.
     */
    public InvestType getmInvestType() {
        return mInvestType;
    }

    public void setmInvestType(InvestType mInvestType) {
        this.mInvestType = mInvestType;
    }

    /**
     * A value set here lasts only until the next getIdOffer call, which reloads the id from
     * ratingBase.
     */
    public void setIdOffer(int idOffer) {
        this.idOffer = idOffer;
    }

    public void setIsProlongation(boolean isProlongation) {
        this.isProlongation = isProlongation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getSumInvest() {
        return sumInvest;
    }

    public void setSumInvest(double sumInvest) {
        this.sumInvest = sumInvest;
    }

    private double sumInvest;
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getType_condition() {
        return type_condition;
    }

    public void setType_condition(String type_condition) {
        this.type_condition = type_condition;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMultValue() {
        return multValue;
    }

    public void setMultValue(String multValue) {
        this.multValue = multValue;
    }

    public InvestType getInvestType() {
        return mInvestType;
    }

    public void setInvestType(InvestType investType) {
        mInvestType = investType;
    }

    public BigDecimal getQuote() {
        return quote;
    }

    public void setQuote(BigDecimal quote) {
        this.quote = quote;
    }

    private String type_condition;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private int currentTab;

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    private QuoteModel quoteModel;

    public void setQuoteModel(QuoteModel quoteModel) {
        this.quoteModel = quoteModel;
    }

    public QuoteModel getQuoteModel() {
        return quoteModel;
    }

    private RatingBase ratingBase;

    public RatingBase getRatingBase() {
        return ratingBase;
    }

    public void setRatingBase(RatingBase ratingBase) {
        this.ratingBase = ratingBase;
    }

    public int getDefaultSumInvest() {
        return defaultSumInvest;
    }

    public void setDefaultSumInvest(int defaultSumInvest) {
        this.defaultSumInvest = defaultSumInvest;
    }

    private List<String> seekBarStep;

    public List<String> getSeekBarStep() {
        return seekBarStep;
    }

    public void setSeekBarStep(List<String> seekBarStep) {
        this.seekBarStep = seekBarStep;
    }

    /**
     * Null is stored as zero, so getBalance does not return null after construction or after this
     * setter.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance == null ? BigDecimal.ZERO : balance;
    }

    private int freeDeposit;

    public int getFreeDeposit() {
        return freeDeposit;
    }

    public void setFreeDeposit(int freeDeposit) {
        this.freeDeposit = freeDeposit;
    }

    public double getMult() {
        return mult;
    }

    public void setMult(double mult) {
        this.mult = mult;
    }

    /**
     * Returns ratingBase as Managers, or null when it is null or of another type; getTrading works
     * the same way for Trading.
     */
    public Managers getManager() {
        return ratingBase != null && ratingBase instanceof Managers ? (Managers) ratingBase : null;
    }

    public Trading getTrading() {
        return ratingBase != null && ratingBase instanceof Trading ? (Trading) ratingBase : null;
    }

    public int getMinSumInv() {
        return minSumInv;
    }

    public void setMinSumInv(int minSumInv) {
        this.minSumInv = minSumInv;
    }

    public int getMaxSumInv() {
        return maxSumInv;
    }

    /**
     * This getter and the data getters below it choose manager data when ratingBase is a Managers
     * and trading data otherwise, so ratingBase must be non-null.
     */
    public int getNumDigit() {
        return ratingBase instanceof Managers ?
                getManager().getManagerData().getNumDigit() : getTrading().getTradingData().getNumDigit();
    }

    public List<String> getMultiplierValues() {
        return ratingBase instanceof Managers ?
                getManager().getManagerData().getMultValues() : getTrading().getTradingData().getMultValues();
    }

    public String getMultiplierDefaultValue() {
        return ratingBase instanceof Managers ?
                String.valueOf(getManager().getManagerData().getMultDefaults()) : String.valueOf(getTrading().getTradingData().getMultDefaults());
    }


    /**
     * Chooses the data source by mInvestEntity rather than by instanceof, so mInvestEntity must
     * match the runtime type of ratingBase or the cast fails. The id it reads is stored in idOffer
     * before it is returned.
     */
    public int getIdOffer() {
        switch (mInvestEntity) {
            case MANAGER:
                idOffer = ((Managers) ratingBase).getManagerData().getOffer().getId();
                break;
            case TRADING:
                idOffer = ((Trading) ratingBase).getTradingData().getOffer().getId();
                break;
        }
        return idOffer;
    }

    public BigDecimal getMinLimitCoef() {
        return ratingBase instanceof Managers ?
                getManager().getManagerData().getMinLimitCoef() : getTrading().getTradingData().getMinLimitCoef();
    }

    /**
     * Adds the default distance from getDefaultSLTPDistance to getStopLevel, and treats a null
     * distance as zero. For example, a limit distance of 1.5 and a default distance of 0.5 give
     * 2.0, and both null give 0.
     */
    public BigDecimal getPriceLevel() {
        BigDecimal value;
        if (ratingBase instanceof Managers) {
            value = getManager().getManagerData().getDefaultSLTPDistance() != null ?
                    getStopLevel().add(getManager().getManagerData().getDefaultSLTPDistance()) : getStopLevel().add(BigDecimal.ZERO);
        } else {
            LxLog.e("qa", "getDefaultSLTPDistance = " + getTrading().getTradingData().getDefaultSLTPDistance());
            value = getTrading().getTradingData().getDefaultSLTPDistance() != null ?
                    getStopLevel().add(getTrading().getTradingData().getDefaultSLTPDistance()) : getStopLevel().add(BigDecimal.ZERO);
        }
        return value;
    }

    /**
     * Returns the limit rate distance from the matching data, or zero when that distance is null,
     * so the result is never null.
     */
    public BigDecimal getStopLevel() {
        return ratingBase instanceof Managers ?
                getManager().getManagerData().getLimitRateDistance() != null ?
                        getManager().getManagerData().getLimitRateDistance() : BigDecimal.ZERO : getTrading().getTradingData().getLimitRateDistance() != null ?
                getTrading().getTradingData().getLimitRateDistance() : BigDecimal.ZERO;
    }

    public BigDecimal getTickSize() {
        return ratingBase instanceof Managers ?
                getManager().getManagerData().getTickSize() : getTrading().getTradingData().getTickSize();
    }

    public InvestEntity getInvestEntity() {
        return mInvestEntity;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public boolean isProlongation() {
        return isProlongation;
    }

    /**
     * Compares the raw type exactly and with case: "Future" makes isProlongation true but this
     * method false.
     */
    public boolean isMarketTypeIndices() {
        return type.equals("future");
    }

    public boolean isManager() {
        return ratingBase instanceof Managers;
    }
}
