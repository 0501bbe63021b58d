package org.fendarel.libertex.domain.model.rest.entity.order;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.terminal.instrument.InstrumentInfo;

public class Order extends UniqueEntity {

    private String Symbol;
    private BigDecimal SummInv;
    private InvestmentDirection Direction;
    private BigDecimal Mult;
    private BigDecimal LimitTP;
    private BigDecimal LimitSL;
    private Integer InvOrderType;
    private BigDecimal OpenRate;
    private BigDecimal CurrentRate;
    private Integer IdOffer;
    private Date OpenTime;
    /**
     * Public, unlike the other fields, so code can read or assign it directly as well as through
     * getCreateTime.
     */
    public Date CreateTime;

    private InstrumentInfo instrumentInfo;

    private BigDecimal TakeProfitPrice;
    private BigDecimal StopLossPrice;

    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public InstrumentInfo getInstrumentInfo() {
        // The first call with nothing set builds one from the symbol, passing it twice with two
        // empty strings, and caches it. Later calls return that same object until
        // setInstrumentInfo replaces it.
        if (instrumentInfo == null) {
            instrumentInfo = new InstrumentInfo(Symbol, Symbol, "", "");
        }
        return instrumentInfo;
    }

    @Override
    public void setInstrumentInfo(InstrumentInfo instrumentInfo) {
        // A null argument is ignored, so once info is stored it can't be cleared back to the
        // lazily built default.
        if (instrumentInfo != null)
            this.instrumentInfo = instrumentInfo;

    }

    public void setCurrentRate(BigDecimal currentRate) {
        CurrentRate = currentRate;
    }

    @Override
    public String getSymbol() {
        return Symbol;
    }

    public BigDecimal getSummInv() {
        return SummInv;
    }

    public InvestmentDirection getDirection() {
        return Direction;
    }

    public BigDecimal getMult() {
        return Mult;
    }

    public BigDecimal getLimitTP() {
        return LimitTP;
    }

    public BigDecimal getLimitSL() {
        return LimitSL;
    }

    public int getInvOrderType() {
        // A missing type reads as 0, and the int return means callers never unbox a null.
        return InvOrderType != null ? InvOrderType : 0;
    }

    public BigDecimal getOpenRate() {
        return OpenRate;
    }

    public BigDecimal getCurrentRate() {
        return CurrentRate;
    }

    public Date getOpenTime() {
        return OpenTime;
    }

    public Integer getIdOffer() {
        return IdOffer;
    }

    public Date getCreateTime() {
        return CreateTime;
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

    public boolean isEquals(Order order) {
        if (this == order)
            return true;
        if (order == null)
            return false;

        // A comparison is recorded only when this order's field is non-null; a field that is null
        // here is skipped, whatever the other order holds. Example: this Symbol "A" and other
        // Symbol "A", this Mult null and other Mult 5 gives [true] and the result true. Direction,
        // limits and the take-profit and stop-loss prices are never compared. BigDecimal.equals
        // also compares scale, so 1.0 and 1.00 record false.
        List<Boolean> result = new ArrayList<>();
        if (Symbol != null)
            result.add(Symbol.equals(order.Symbol));
        if (SummInv != null)
            result.add(SummInv.equals(order.SummInv));
        if (Mult != null)
            result.add(Mult.equals(order.Mult));
        if (OpenRate != null)
            result.add(OpenRate.equals(order.OpenRate));
        if (CurrentRate != null)
            result.add(CurrentRate.equals(order.CurrentRate));
        if (IdOffer != null)
            result.add(IdOffer.equals(order.IdOffer));
        if (OpenTime != null)
            result.add(OpenTime.equals(order.OpenTime));
        if (CreateTime != null)
            result.add(CreateTime.equals(order.CreateTime));

        // True when no recorded comparison failed, so an order whose compared fields are all null
        // matches any non-null order.
        return !result.contains(false);
    }
}
