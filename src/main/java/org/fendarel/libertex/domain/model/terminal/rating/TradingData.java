/*
 * Stores the trading settings of one symbol both as an ORMLite row in trading_data, keyed by
 * hashCode, and as the Gson target for the matching JSON keys. The Offer is a linked row that is
 * created and reloaded together with this one, while mult and the stop-out levels have no column.
 * Multiplier values and descriptions are stored as bracketed, comma-separated strings and split
 * back into lists on read. The two percentage swap-cost getters replace null with zero.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = "trading_data")
public class TradingData implements Serializable {
    @SerializedName("CreatedAt")
    @DatabaseField
    private String createdAt;

    @SerializedName("DefaultSLTPDistance")
    @DatabaseField
    protected BigDecimal defaultSLTPDistance;

    @SerializedName("LimitRateDistance")
    @DatabaseField
    protected BigDecimal limitRateDistance;

    @SerializedName("Symbol")
    @DatabaseField
    protected String symbol;

    /**
     * Primary key of the table, assigned by the caller through setHashCode rather than generated
     * by the database.
     */
    @DatabaseField(id = true)
    protected int hashCode;

    @SerializedName("NumDigit")
    @DatabaseField
    protected int numDigit;

    /**
     * multDefaults, multValues and multDescriptions have no SerializedName and are set through
     * their setters; the two strings hold list text that getMultValues and getMultDescriptions
     * parse.
     */
    @DatabaseField
    protected int multDefaults;

    @DatabaseField
    protected String multValues;

    @DatabaseField
    protected String multDescriptions;

    @SerializedName("MinLimitCoef")
    @DatabaseField
    protected BigDecimal minLimitCoef;

    /**
     * Linked Offer row, created on insert when its id is unset and reloaded when this row is read.
     */
    @SerializedName("Offer")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected Offer Offer;

    @SerializedName("Alias")
    @DatabaseField
    protected String alias;

    @SerializedName("TickSize")
    @DatabaseField
    protected BigDecimal tickSize;

    /**
     * Not a column, so it is null on a row read back from the database.
     */
    @SerializedName("Mult")
    protected MultSettings mult;

    @SerializedName("InRating")
    @DatabaseField
    protected boolean inRating;

    public boolean isInRating() {
        return inRating;
    }

    public void setInRating(boolean inRating) {
        this.inRating = inRating;
    }

    public void setStopOutLevels(Collection<StopOutLevels> stopOutLevels) {
        StopOutLevels = stopOutLevels;
    }

    /**
     * Has no column or SerializedName; setStopOutLevels replaces the collection reference rather
     * than copying its elements.
     */
    protected Collection<StopOutLevels> StopOutLevels;

    @SerializedName("Type")
    @DatabaseField
    private String type;

    @SerializedName("GroupId")
    @DatabaseField
    private int groupId;

    @SerializedName("SubGroupId")
    @DatabaseField
    private int subGroupId;

    @SerializedName("SortId")
    @DatabaseField
    private int sortId;

    @SerializedName("ExchangeId")
    @DatabaseField
    private int exchangeId;

    @SerializedName("MethodOpenComm")
    @DatabaseField
    private int methodOpenComm;

    @SerializedName("FixComm")
    @DatabaseField
    private double fixComm;

    @SerializedName("FixCommPerc")
    @DatabaseField
    private double fixCommPerc;

    @SerializedName("SwapCostsBuy")
    @DatabaseField
    private BigDecimal swapCostsBuy;

    @SerializedName("SwapCostsSell")
    @DatabaseField
    private BigDecimal swapCostsSell;

    @SerializedName("SwapCostsBuyPerc")
    @DatabaseField
    private BigDecimal swapCostsBuyPerc;

    @SerializedName("SwapCostsSellPerc")
    @DatabaseField
    private BigDecimal swapCostsSellPerc;

    public Collection<StopOutLevels> getStopOutLevels() {
        return StopOutLevels;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHashCode() {
        return hashCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getAlias() {
        return alias;
    }

    public int getNumDigit() {
        return numDigit;
    }

    public MultSettings getMult() {
        return mult;
    }

    public BigDecimal getMinLimitCoef() {
        return minLimitCoef;
    }

    public Offer getOffer() {
        return Offer;
    }

    public int getMultDefaults() {
        return multDefaults;
    }

    public String getType() {
        return type;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getSubGroupId() {
        return subGroupId;
    }

    public int getSortId() {
        return sortId;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public int getMethodOpenComm() {
        return methodOpenComm;
    }

    public double getFixComm() {
        return fixComm;
    }

    public double getFixCommPerc() {
        return fixCommPerc;
    }

    public BigDecimal getSwapCostsBuy() {
        return swapCostsBuy;
    }

    public BigDecimal getSwapCostsSell() {
        return swapCostsSell;
    }

    public BigDecimal getSwapCostsBuyPerc() {
        // Null becomes BigDecimal.ZERO so callers can do arithmetic without a null check. The buy
        // and sell amounts without Perc get no such default.
        return swapCostsBuyPerc == null ? BigDecimal.ZERO : swapCostsBuyPerc;
    }

    public BigDecimal getSwapCostsSellPerc() {
        return swapCostsSellPerc == null ? BigDecimal.ZERO : swapCostsSellPerc;
    }

    public BigDecimal getLimitRateDistance() {
        return limitRateDistance;
    }

    public BigDecimal getTickSize() {
        return tickSize;
    }

    public void setTickSize(BigDecimal tickSize) {
        this.tickSize = tickSize;
    }

    public BigDecimal getDefaultSLTPDistance() {
        return defaultSLTPDistance;
    }

    public void setDefaultSLTPDistance(BigDecimal defaultSLTPDistance) {
        this.defaultSLTPDistance = defaultSLTPDistance;
    }

    public void setLimitRateDistance(BigDecimal limitRateDistance) {
        this.limitRateDistance = limitRateDistance;
    }

    /**
     * Strips every [ and ] and splits on a comma followed by one space, so "[1, 5, 10]" gives 1, 5
     * and 10 as strings. An empty string gives one empty element, and a null field throws
     * NullPointerException. The list from Arrays.asList is fixed-size, so add and remove fail.
     */
    public List<String> getMultValues() {
        return Arrays.asList(multValues.replace("[", "").replace("]", "").split(", "));
    }

    /**
     * Same parsing as getMultValues, so a description that itself contains ", " or a bracket is
     * split or altered too.
     */
    public List<String> getMultDescriptions() {
        return Arrays.asList(multDescriptions.replace("[", "").replace("]", "").split(", "));
    }

    public void setMultDescriptions(String multDescriptions) {
        this.multDescriptions = multDescriptions;
    }

    public void setMultDefaults(int multDefaults) {
        this.multDefaults = multDefaults;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Expects the bracketed, comma-space text that the two list getters parse, such as the output
     * of a List's toString.
     */
    public void setMultValues(String multValues) {
        this.multValues = multValues;
    }
}
