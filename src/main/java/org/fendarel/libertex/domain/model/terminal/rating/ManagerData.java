/*
 * A manager's trading settings, stored in the ORMLite "manager_data" table and filled by Gson from
 * JSON. The "Mult" object has no column. Its values, descriptions and default are kept instead in
 * multValues, multDescriptions and multDefaults through their setters. getMultValues and
 * getMultDescriptions split those strings back into lists. The related Offer is a foreign row that
 * ORMLite creates and loads along with this one.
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

@DatabaseTable(tableName = "manager_data")
public class ManagerData implements Serializable {

    @SerializedName("Mult")
    protected MultSettings mult;

    /**
     * With foreignAutoCreate, saving this row also inserts the Offer if it has no id yet. With
     * foreignAutoRefresh, reading this row also loads the Offer's columns.
     */
    @SerializedName("Offer")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected Offer Offer;

    protected Collection<StopOutLevels> StopOutLevels;

    @SerializedName("InRating")
    @DatabaseField
    protected boolean inRating;

    /**
     * Row id, set through setHashCode. It stays 0 unless set.
     */
    @DatabaseField(id = true)
    protected int hashCode;

    @SerializedName("Symbol")
    @DatabaseField
    protected String symbol;

    @SerializedName("Alias")
    @DatabaseField
    protected String alias;

    @SerializedName("LimitRateDistance")
    @DatabaseField
    protected BigDecimal limitRateDistance;

    @SerializedName("DefaultSLTPDistance")
    @DatabaseField
    protected BigDecimal defaultSLTPDistance;

    @SerializedName("TickSize")
    @DatabaseField
    protected BigDecimal tickSize;

    /**
     * Expected in the bracketed, comma-plus-space form that Arrays.toString produces, such as "[1,
     * 5, 10]", because getMultValues parses it that way.
     */
    @DatabaseField
    protected String multValues;

    @DatabaseField
    protected String multDescriptions;

    @SerializedName("MinLimitCoef")
    @DatabaseField
    protected BigDecimal minLimitCoef;

    @DatabaseField
    protected int multDefaults;

    @SerializedName("NumDigit")
    @DatabaseField
    protected int numDigit;

    /**
     * Kept as the raw JSON string. No date parsing happens here.
     */
    @SerializedName("CreatedAt")
    @DatabaseField
    private String createdAt;

    @SerializedName("Img")
    @DatabaseField
    private String img;

    @SerializedName("ManagerId")
    @DatabaseField
    private int managerId;

    @SerializedName("ImgPreview")
    @DatabaseField
    private String imgPreview;

    public boolean isInRating() {
        return inRating;
    }

    public void setInRating(boolean inRating) {
        this.inRating = inRating;
    }

    public Collection<StopOutLevels> getStopOutLevels() {
        return StopOutLevels;
    }

    public String getImg() {
        return img;
    }

    public String getImgPreview() {
        return imgPreview;
    }

    public int getManagerId() {
        return managerId;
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

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public BigDecimal getLimitRateDistance() {
        return limitRateDistance;
    }

    public void setLimitRateDistance(BigDecimal limitRateDistance) {
        this.limitRateDistance = limitRateDistance;
    }

    public BigDecimal getDefaultSLTPDistance() {
        return defaultSLTPDistance;
    }

    public void setDefaultSLTPDistance(BigDecimal defaultSLTPDistance) {
        this.defaultSLTPDistance = defaultSLTPDistance;
    }

    public BigDecimal getTickSize() {
        return tickSize;
    }

    public void setTickSize(BigDecimal tickSize){
        this.tickSize = tickSize;
    }

    public List<String> getMultValues(){
        // Removes every '[' and ']' and then splits on ", ". For example, "[1, 5, 10]" becomes
        // ["1", "5", "10"]. An empty string gives [""], and a null field throws
        // NullPointerException. Arrays.asList returns a fixed-size list, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(multValues.replace("[", "").replace("]", "").split(", "));
    }

    public List<String> getMultDescriptions(){
        // Parses the same way as getMultValues, so multDescriptions must use the same "[a, b]"
        // form, or the entries will not split.
        return Arrays.asList(multDescriptions.replace("[", "").replace("]", "").split(", "));
    }

    public void setMultDescriptions(String multDescriptions) {
        this.multDescriptions = multDescriptions;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setMultDefaults(int multDefaults) {
        this.multDefaults = multDefaults;
    }

    public void setMultValues(String multValues) {
        this.multValues = multValues;
    }
}
