/*
 * ORMLite table row that stores an info string under an int key chosen by the caller.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SavingReport {

    /**
     * This is the table's id column, so two reports given the same value map to one row. It holds
     * whatever setHashCode stores, not this object's Object.hashCode().
     */
    @DatabaseField(id = true)
    private int hashCode;

    @DatabaseField
    private String info;

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
