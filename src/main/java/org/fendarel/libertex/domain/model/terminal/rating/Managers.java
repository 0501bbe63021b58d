/*
 * A manager's rating row, stored in the ORMLite "managers" table and filled by Gson from JSON. It
 * overrides getId, getSymbol, getRisk and getInstance from RatingBase, and getId returns the
 * hashCode primary key. The ManagerData settings row is linked as a foreign record. equals
 * compares only the symbol.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

@DatabaseTable(tableName = "managers")
public class Managers extends RatingBase {

    @SerializedName("Risk")
    @DatabaseField
    private int risk;

    @SerializedName("MaxDD")
    @DatabaseField
    private BigDecimal maxDD;

    @SerializedName("Symbol")
    @DatabaseField
    private String symbol;

    @SerializedName("AvgMreq")
    @DatabaseField
    private BigDecimal avgMreq;

    @SerializedName("AvgPLMonth")
    @DatabaseField
    private BigDecimal avgPLMonth;

    @SerializedName("MaxEquity")
    @DatabaseField
    private BigDecimal maxEquity;

    /**
     * Saving a Managers row also inserts a ManagerData that has no id yet, and loading one fills
     * its columns. ManagerData's own foreign Offer is handled the same way.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private ManagerData managerData;

    /**
     * Primary key, set only through setHashCode. It stays 0 until then.
     */
    @DatabaseField(id = true)
    private int hashCode;

    private Managers instance;


    @Override
    public Integer getId() {
        // Auto-boxes the int key, so the result is never null.
        return hashCode;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public ManagerData getManagerData() {
        return managerData;
    }

    public void setManagerData(ManagerData managerData) {
        this.managerData = managerData;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public int getRisk() {
        return risk;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public BigDecimal getAvgMreq() {
        return avgMreq;
    }

    public void setAvgMreq(BigDecimal avgMreq) {
        this.avgMreq = avgMreq;
    }

    public BigDecimal getAvgPLMonth() {
        return avgPLMonth;
    }

    public void setAvgPLMonth(BigDecimal avgPLMonth) {
        this.avgPLMonth = avgPLMonth;
    }

    public BigDecimal getMaxDD() {
        return maxDD;
    }

    public void setMaxDD(BigDecimal maxDD) {
        this.maxDD = maxDD;
    }

    public BigDecimal getMaxEquity() {
        return maxEquity;
    }

    public void setMaxEquity(BigDecimal maxEquity) {
        this.maxEquity = maxEquity;
    }

    @Override
    public Managers getInstance() {
        // Returns this object itself.
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof anyway, so the result is false.
        if (o != null && o instanceof Managers){
            Managers obj = (Managers) o;
            // Only the symbol counts. Two Managers with symbol "ABC" but different risk or
            // hashCode are equal.
            String id = getSymbol();
            String newId = obj.getSymbol();
            // A null symbol on this object throws NullPointerException. A null symbol only on the
            // other object gives false.
            if (id.equals(newId))
                return true;
            else
                return false;
        }else{
            return false;
        }

    }
}
