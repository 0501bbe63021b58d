/*
 * Serializable holder for one instrument: its symbol, alias, image URLs, category, type, digit
 * count, multiplier range and other BigDecimal trading limits, plus stop-out levels. Gson maps the
 * "img" and "img_preview" keys to the image fields. Most members are plain getters and setters
 * with no checks.
 */
package org.fendarel.libertex.domain.model.terminal.instrument;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.fendarel.libertex.domain.model.rest.entity.invest.InstrumentType;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;

public class InstrumentInfo implements Serializable {

    private String symbol;
    private String alias;
    
    @SerializedName("img")
    String imgUrl;
    
    @SerializedName("img_preview")
    String imgPreviewUrl;

    /**
     * The field shares its enum type's name; inside this class the bare name means the field in
     * expressions, as in setTradingInstrumentType, and the enum in type positions.
     */
    private TradingInstrumentType TradingInstrumentType;
    private InstrumentType Type;
    private Integer NumDigit;
    /**
     * Kept as BigDecimal so decimal values such as tick size or limit coefficients hold exactly
     * what was parsed, with no binary rounding.
     */
    private BigDecimal MinMult, MaxMult, MinLimitCoef, GroupId, TickSize, LimitRateDistance,
                DefaultSLTPDistance;

    /**
     * The getter hands out and the setter stores this same list object, so a caller's changes to
     * it show up here.
     */
    private ArrayList<StopOutLevels> stopOutLevels;

    public ArrayList<StopOutLevels> getStopOutLevels() {
        return stopOutLevels;
    }

    public void setStopOutLevels(ArrayList<StopOutLevels> stopOutLevels) {
        this.stopOutLevels = stopOutLevels;
    }

    public TradingInstrumentType getTradingInstrumentType() {
        return TradingInstrumentType;
    }

    public InstrumentType getType() {
        return Type;
    }

    public Integer getNumDigit() {
        return NumDigit;
    }

    public BigDecimal getMinMult() {
        return MinMult;
    }

    public BigDecimal getMaxMult() {
        return MaxMult;
    }

    public BigDecimal getMinLimitCoef() {
        return MinLimitCoef;
    }

    public BigDecimal getGroupId() {
        return GroupId;
    }

    public BigDecimal getTickSize() {
        return TickSize;
    }

    public void setTickSize(BigDecimal tickSize) {
        TickSize = tickSize;
    }

    /**
     * Sets only the identity and image fields; type, digits, multipliers, distances and stop-out
     * levels stay null until their setters run.
     */
    public InstrumentInfo(String symbol, String alias, String imgUrl, String imgPreviewUrl) {
        this.symbol = symbol;
        this.alias = alias;
        this.imgUrl = imgUrl;
        this.imgPreviewUrl = imgPreviewUrl;
    }

    /**
     * Leaves every field null, for callers that fill it through setters; Gson also calls a no-arg
     * constructor when one exists.
     */
    public InstrumentInfo() {}

    public String getSymbol() {
        return symbol;
    }

    public String getAlias() {
        return alias;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgPreviewUrl() {
        return "drawable://2130837695";
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setType(InstrumentType type) {
        Type = type;
    }

    public void setNumDigit(Integer numDigit) {
        NumDigit = numDigit;
    }

    public void setMinMult(BigDecimal minMult) {
        MinMult = minMult;
    }

    public void setMaxMult(BigDecimal maxMult) {
        MaxMult = maxMult;
    }

    public void setMinLimitCoef(BigDecimal minLimitCoef) {
        MinLimitCoef = minLimitCoef;
    }

    public void setGroupId(BigDecimal groupId) {
        GroupId = groupId;
    }

    public void setTradingInstrumentType(TradingInstrumentType tradingInstrumentType) {
        TradingInstrumentType = tradingInstrumentType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgPreviewUrl(String imgPreviewUrl) {
        this.imgPreviewUrl = imgPreviewUrl;
    }

    public BigDecimal getLimitRateDistance() {
        return LimitRateDistance;
    }

    public void setLimitRateDistance(BigDecimal limitRateDistance) {
        LimitRateDistance = limitRateDistance;
    }

    public BigDecimal getDefaultSLTPDistance() {
        return DefaultSLTPDistance;
    }

    public void setDefaultSLTPDistance(BigDecimal defaultSLTPDistance) {
        DefaultSLTPDistance = defaultSLTPDistance;
    }
}
