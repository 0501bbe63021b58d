/*
 * Stores one detail line of an operation (style, text, quote, multiplier, lot, balance and date)
 * as an ORMLite row keyed by the caller-set hashCode field. operationId is a plain int column, not
 * a foreign link, so ORMLite loads no parent object from it.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

@DatabaseTable
public class InfoItems {


    /**
     * Not Object.hashCode(), which this class does not override. The key is whatever setHashCode
     * stores, so two items given equal values share one row.
     */
    @DatabaseField(id = true)
    private int hashCode;

    @DatabaseField
    private int operationId;

    @DatabaseField(columnName = "date")
    private String date;

    /**
     * Explicit column names keep the schema fixed even if the Java fields are renamed.
     */
    @DatabaseField(columnName = "Style")
    private StyleEnum Style;

    @DatabaseField(columnName = "Text")
    private String Text;

    @DatabaseField(columnName = "Quote")
    private BigDecimal Quote;

    @DatabaseField(columnName = "Mult")
    private BigDecimal Mult;

    @DatabaseField(columnName = "Lot")
    private BigDecimal Lot;

    @DatabaseField(columnName = "Balance")
    private BigDecimal Balance;



    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public int getOperationId() {
        return operationId;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Style, Text, Quote and Lot have no setters; ORMLite fills them by reflection when reading a
     * row.
     */
    public StyleEnum getStyle() {
        return Style;
    }

    public String getText() {
        return Text;
    }

    public BigDecimal getQuote() {
        return Quote;
    }

    public BigDecimal getMult() {
        return Mult;
    }

    public BigDecimal getLot() {
        return Lot;
    }

    public BigDecimal getBalance() {
        return Balance;
    }

    public void setMult(BigDecimal mult) {
        Mult = mult;
    }

    public void setBalance(BigDecimal balance) {
        Balance = balance;
    }
}
