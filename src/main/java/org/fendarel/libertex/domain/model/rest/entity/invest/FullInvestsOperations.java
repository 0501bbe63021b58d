/*
 * Describes one investment: instrument, direction, prices, commissions, limits and results, stored
 * as an ORMLite row keyed by InvestId. Every field is a database column. The Offer field is a
 * foreign object that ORMLite creates with this row and reloads on queries. Apart from the key,
 * all values are plain get/set pairs with no validation or computation, so keeping related amounts
 * such as EquityInv and InvestPL consistent is up to whoever sets them.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.math.BigDecimal;

import org.fendarel.libertex.domain.model.terminal.instrument.TradingInstrumentType;
import org.fendarel.libertex.domain.model.terminal.rating.Offer;

@SuppressWarnings({"unused", "ClassCanBeStatic"})
public class FullInvestsOperations implements Serializable {
    @DatabaseField
    private BigDecimal Mult;
    // ORMLite stores enum fields under their constant names by default. Renaming a constant of
    // InvestmentDirection, InstrumentType or TradingInstrumentType would leave older rows with
    // values that no longer match.
    @DatabaseField
    private InvestmentDirection Direction;
    // With foreignAutoCreate, creating this row also inserts the Offer when its id is unset. With
    // foreignAutoRefresh, each query loads the Offer's columns instead of only its id.
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Offer Offer;
    @DatabaseField
    private String Symbol;
    @DatabaseField
    private String Alias;
    @DatabaseField
    private InstrumentType InstrumentType;
    @DatabaseField
    private int Age;
    // Times and dates here are kept as strings exactly as set; nothing in this class parses or
    // compares them.
    @DatabaseField
    private String StartTime;
    @DatabaseField
    private BigDecimal OpenRate; //Цена открытия трейдером
    @DatabaseField
    private BigDecimal StartRate; //Цена открытия рентой
    @DatabaseField
    private BigDecimal OpenCommission; //Комиссия брокера за открытие
    @DatabaseField
    private BigDecimal Inv;
    @DatabaseField
    private BigDecimal SwapCosts; //СУММА комиссий за ролловер
    @DatabaseField
    private BigDecimal DividendCosts; //СУММА комиссий за дивиденды
    // A double, unlike the BigDecimal amounts around it, so it carries binary rounding, e.g. 0.1
    // is not held exactly.
    @DatabaseField
    private double PortfolioPercent;
    @DatabaseField
    private String Ticket;
    @DatabaseField
    private BigDecimal MaxPrice;
    @DatabaseField
    private boolean IsCloseAfterRepayment;
    @DatabaseField
    private BigDecimal ManagerGVFeePaid; //Комиссия менеджера после закрытия (выплаченная)
    @DatabaseField
    private String LastRepaymentDate;
    @DatabaseField
    private String NextRepaymentDate;
    @DatabaseField
    private BigDecimal ManagerGVFee; //Комиссия менеджера за операции (процент)
    @DatabaseField
    private BigDecimal ManagerCFFee; //Комиссия менеджера за закрытие (процент)
    @DatabaseField
    private TradingInstrumentType TradingInstrumentType;
    @DatabaseField
    private BigDecimal OpenCommissionTotal; //Сумма комиссий за открытие
    @DatabaseField
    private BigDecimal SwapCostsTotal; //Сумма комиссий за ролловер
    @DatabaseField
    private boolean IsProlongation;
    // Primary key. ORMLite uses it for update, delete and queryForId, so two objects with the same
    // InvestId write the same row on createOrUpdate.
    @DatabaseField(id = true)
    private Integer InvestId;
    @DatabaseField
    private BigDecimal TakeProfitPrice;
    @DatabaseField
    private BigDecimal StopLossPrice;

    // Lower-case name, unlike the other columns. Starts false and changes through setIsCloseInvest
    // or when a row is read.
    @DatabaseField
    private boolean isCloseInvest = false;
    @DatabaseField
    private BigDecimal EquityInv;
    @DatabaseField
    private BigDecimal EquityInvD;
    @DatabaseField
    private BigDecimal InvestPL; //Прибыль
    @DatabaseField
    private BigDecimal InvestPLPercent; //Прибыль in %
    // LimitTP and LimitSL are separate columns from TakeProfitPrice and StopLossPrice; nothing
    // here keeps them in step.
    @DatabaseField
    private BigDecimal LimitTP;
    @DatabaseField
    private BigDecimal LimitSL;
    // Independent of Inv; each is set on its own and neither is derived from the other.
    @DatabaseField
    private BigDecimal StartInv;

    public boolean isCloseInvest() {
        return isCloseInvest;
    }

    // Keeps the Is prefix, while setCloseAfterRepayment and setProlongation drop it; tools that
    // map setters by name see three different patterns.
    public void setIsCloseInvest(boolean isCloseInvest) {
        this.isCloseInvest = isCloseInvest;
    }

    public BigDecimal getLimitTP() {
        return LimitTP;
    }

    public void setLimitTP(BigDecimal limitTP) {
        LimitTP = limitTP;
    }

    public BigDecimal getLimitSL() {
        return LimitSL;
    }

    public void setLimitSL(BigDecimal limitSL) {
        LimitSL = limitSL;
    }

    public BigDecimal getStartInv() {
        return StartInv;
    }

    public void setStartInv(BigDecimal startInv) {
        StartInv = startInv;
    }

    public BigDecimal getEquityInv() {
        return EquityInv;
    }

    public void setEquityInv(BigDecimal equityInv) {
        EquityInv = equityInv;
    }

    public BigDecimal getEquityInvD() {
        return EquityInvD;
    }

    public void setEquityInvD(BigDecimal equityInvD) {
        EquityInvD = equityInvD;
    }

    public BigDecimal getInvestPL() {
        return InvestPL;
    }

    public void setInvestPL(BigDecimal investPL) {
        InvestPL = investPL;
    }

    public BigDecimal getInvestPLPercent() {
        return InvestPLPercent;
    }

    public void setInvestPLPercent(BigDecimal investPLPercent) {
        InvestPLPercent = investPLPercent;
    }

    public BigDecimal getMult() {
        return Mult;
    }

    public void setMult(BigDecimal mult) {
        Mult = mult;
    }

    public InvestmentDirection getDirection() {
        return Direction;
    }

    public void setDirection(InvestmentDirection direction) {
        Direction = direction;
    }

    // Not an override of UniqueEntity.getSymbol, because this class does not extend UniqueEntity.
    public String getSymbol() {
        return Symbol;
    }

    public void setSymbol(String symbol) {
        Symbol = symbol;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public InstrumentType getInstrumentType() {
        return InstrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        InstrumentType = instrumentType;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public BigDecimal getOpenRate() {
        return OpenRate;
    }

    public void setOpenRate(BigDecimal openRate) {
        OpenRate = openRate;
    }

    public BigDecimal getStartRate() {
        return StartRate;
    }

    public void setStartRate(BigDecimal startRate) {
        StartRate = startRate;
    }

    public Offer getOffer() {
        return Offer;
    }

    // A new Offer reaches the database only when this row is next written. With foreignAutoCreate,
    // an Offer without an id is inserted when this row is created.
    public void setOffer(Offer offer) {
        Offer = offer;
    }

    public BigDecimal getOpenCommission() {
        return OpenCommission;
    }

    public void setOpenCommission(BigDecimal openCommission) {
        OpenCommission = openCommission;
    }

    public BigDecimal getInv() {
        return Inv;
    }

    public void setInv(BigDecimal inv) {
        Inv = inv;
    }

    public BigDecimal getSwapCosts() {
        return SwapCosts;
    }

    public void setSwapCosts(BigDecimal swapCosts) {
        SwapCosts = swapCosts;
    }

    public BigDecimal getDividendCosts() {
        return DividendCosts;
    }

    public void setDividendCosts(BigDecimal dividendCosts) {
        DividendCosts = dividendCosts;
    }

    // Returns the raw double with no rounding or range check.
    public double getPortfolioPercent() {
        return PortfolioPercent;
    }

    public void setPortfolioPercent(double portfolioPercent) {
        PortfolioPercent = portfolioPercent;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public BigDecimal getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        MaxPrice = maxPrice;
    }

    public boolean isCloseAfterRepayment() {
        return IsCloseAfterRepayment;
    }

    // Both boolean setters store the value directly, and the stored flag is persisted as its own
    // column.
    public void setCloseAfterRepayment(boolean closeAfterRepayment) {
        IsCloseAfterRepayment = closeAfterRepayment;
    }

    public BigDecimal getManagerGVFeePaid() {
        return ManagerGVFeePaid;
    }

    public void setManagerGVFeePaid(BigDecimal managerGVFeePaid) {
        ManagerGVFeePaid = managerGVFeePaid;
    }

    public String getLastRepaymentDate() {
        return LastRepaymentDate;
    }

    public void setLastRepaymentDate(String lastRepaymentDate) {
        LastRepaymentDate = lastRepaymentDate;
    }

    public String getNextRepaymentDate() {
        return NextRepaymentDate;
    }

    public void setNextRepaymentDate(String nextRepaymentDate) {
        NextRepaymentDate = nextRepaymentDate;
    }

    public BigDecimal getManagerGVFee() {
        return ManagerGVFee;
    }

    public void setManagerGVFee(BigDecimal managerGVFee) {
        ManagerGVFee = managerGVFee;
    }

    public BigDecimal getManagerCFFee() {
        return ManagerCFFee;
    }

    public void setManagerCFFee(BigDecimal managerCFFee) {
        ManagerCFFee = managerCFFee;
    }

    public TradingInstrumentType getTradingInstrumentType() {
        return TradingInstrumentType;
    }

    public void setTradingInstrumentType(TradingInstrumentType tradingInstrumentType) {
        TradingInstrumentType = tradingInstrumentType;
    }

    public BigDecimal getOpenCommissionTotal() {
        return OpenCommissionTotal;
    }

    public void setOpenCommissionTotal(BigDecimal openCommissionTotal) {
        OpenCommissionTotal = openCommissionTotal;
    }

    public BigDecimal getSwapCostsTotal() {
        return SwapCostsTotal;
    }

    public void setSwapCostsTotal(BigDecimal swapCostsTotal) {
        SwapCostsTotal = swapCostsTotal;
    }

    public boolean isProlongation() {
        return IsProlongation;
    }

    public void setProlongation(boolean prolongation) {
        IsProlongation = prolongation;
    }

    public Integer getInvestId() {
        return InvestId;
    }

    // Changing the key on an already stored object makes later updates target a different row, or
    // none.
    public void setInvestId(Integer investId) {
        InvestId = investId;
    }

    public BigDecimal getTakeProfitPrice() {
        return TakeProfitPrice;
    }

    public void setTakeProfitPrice(BigDecimal takeProfitPrice) {
        TakeProfitPrice = takeProfitPrice;
    }

    public BigDecimal getStopLossPrice() {
        return StopLossPrice;
    }

    public void setStopLossPrice(BigDecimal stopLossPrice) {
        StopLossPrice = stopLossPrice;
    }
}
