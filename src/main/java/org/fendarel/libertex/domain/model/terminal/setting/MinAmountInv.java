/*
 * ORMLite entity holding a single minimum investment amount, with a database-generated id and a
 * plain getter and setter.
 */
package org.fendarel.libertex.domain.model.terminal.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MinAmountInv {

    /**
     * The database assigns this on insert, so an instance that has not been saved keeps the Java
     * default of 0.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private int minAmount;

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }
}
