/*
 * Shared base for persisted rating rows, holding profit-and-loss and rate figures for a day, a
 * week, 1, 3, 6 and 12 months and all time as ORMLite columns, plus type, offer and rating flags.
 * These columns go into whichever table a subclass declares. The Gson-mapped profitability block,
 * risk and symbol sit beside them without database columns. Subclasses such as Trading declare
 * their own symbol and risk fields and override getSymbol and getRisk, so the fields here are read
 * only where a subclass does not override them.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.math.BigDecimal;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.terminal.profitability.Profitability;

public abstract class RatingBase extends UniqueEntity {

    /**
     * The single annotation covers every variable in this declaration, so all fourteen values
     * become their own columns named after the fields; each is null until set.
     */
    @DatabaseField
    private BigDecimal dayPL, dayRate, weekPL, weekRate, month1PL, month1Rate, month3PL, month3Rate, month6PL, month6Rate,
            month12PL, month12Rate, allPL, allRate;

    @DatabaseField
    private int type;

    @DatabaseField
    private boolean hasOffer;

    @DatabaseField(columnName = "inRating")
    private boolean inRating;

    public boolean isInRating() {
        return inRating;
    }

    public void setInRating(boolean inRating) {
        this.inRating = inRating;
    }

    /**
     * Filled only from JSON; it has no DatabaseField, so a row read back from the database has it
     * null.
     */
    @SerializedName("Profitability")
    private Profitability profitability;

    /**
     * transient keeps it out of both Java serialization and Gson output.
     */
    private transient Object instance;

    /**
     * Stored under the column name rating rather than under the field name.
     */
    @DatabaseField(columnName = "rating")
    private String strRating;

    /**
     * Neither risk nor symbol has a DatabaseField, so these two are not stored with the row.
     */
    private int risk;

    private String symbol;

    @Override
    public String getSymbol() {
        return symbol;
    }

    public int getRisk() {
        return risk;
    }

    /**
     * Returns the object itself, typed as Object; Trading narrows the return type to Trading.
     */
    public Object getInstance() {
        return this;
    }

    public Profitability getProfitability() {
        return profitability;
    }

    public void setProfitability(Profitability profitability) {
        this.profitability = profitability;
    }

    public BigDecimal getDayPL() {
        return dayPL;
    }

    public void setDayPL(BigDecimal dayPL) {
        this.dayPL = dayPL;
    }

    public BigDecimal getDayRate() {
        return dayRate;
    }

    public void setDayRate(BigDecimal dayRate) {
        this.dayRate = dayRate;
    }

    public BigDecimal getWeekPL() {
        return weekPL;
    }

    public void setWeekPL(BigDecimal weekPL) {
        this.weekPL = weekPL;
    }

    public BigDecimal getWeekRate() {
        return weekRate;
    }

    public void setWeekRate(BigDecimal weekRate) {
        this.weekRate = weekRate;
    }

    public BigDecimal getMonth1PL() {
        return month1PL;
    }

    public void setMonth1PL(BigDecimal month1PL) {
        this.month1PL = month1PL;
    }

    public BigDecimal getMonth1Rate() {
        return month1Rate;
    }

    public void setMonth1Rate(BigDecimal month1Rate) {
        this.month1Rate = month1Rate;
    }

    public BigDecimal getMonth3PL() {
        return month3PL;
    }

    public void setMonth3PL(BigDecimal month3PL) {
        this.month3PL = month3PL;
    }

    public BigDecimal getMonth3Rate() {
        return month3Rate;
    }

    public void setMonth3Rate(BigDecimal month3Rate) {
        this.month3Rate = month3Rate;
    }

    public BigDecimal getMonth6PL() {
        return month6PL;
    }

    public void setMonth6PL(BigDecimal month6PL) {
        this.month6PL = month6PL;
    }

    public BigDecimal getMonth6Rate() {
        return month6Rate;
    }

    public void setMonth6Rate(BigDecimal month6Rate) {
        this.month6Rate = month6Rate;
    }

    public BigDecimal getMonth12PL() {
        return month12PL;
    }

    public void setMonth12PL(BigDecimal month12PL) {
        this.month12PL = month12PL;
    }

    public BigDecimal getMonth12Rate() {
        return month12Rate;
    }

    public void setMonth12Rate(BigDecimal month12Rate) {
        this.month12Rate = month12Rate;
    }

    public BigDecimal getAllPL() {
        return allPL;
    }

    public void setAllPL(BigDecimal allPL) {
        this.allPL = allPL;
    }

    public BigDecimal getAllRate() {
        return allRate;
    }

    public void setAllRate(BigDecimal allRate) {
        this.allRate = allRate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStrRating() {
        return strRating;
    }

    public void setStrRating(String strRating) {
        this.strRating = strRating;
    }

    public boolean isHasOffer() {
        return hasOffer;
    }

    public void setHasOffer(boolean hasOffer) {
        this.hasOffer = hasOffer;
    }
}
