/*
 * Represents one dated operation with its detail lines. Gson parses it from the DateTime and
 * InfoItems keys, and ORMLite persists it keyed by hashCode.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable
public class Operations {


    @DatabaseField(id = true)
    private int hashCode;

    /**
     * Plain int column; ORMLite builds no link to another table from it.
     */
    @DatabaseField
    private int investOperationId;

    @SerializedName("DateTime")
    @DatabaseField
    private String date;

    /**
     * Not a database column: it is neither saved nor loaded with this row, so after a query it
     * stays null until setInfoItems is called.
     */
    @SerializedName("InfoItems")
    private Collection<InfoItems> InfoItems;


    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setInvestOperationId(int investOperationId) {
        this.investOperationId = investOperationId;
    }

    public int getInvestOperationId() {
        return investOperationId;
    }

    public Collection<InfoItems> getInfoItems() {
        return InfoItems;
    }

    public void setInfoItems(Collection<InfoItems> infoItems) {
        InfoItems = infoItems;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
