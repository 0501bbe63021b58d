/*
 * A Rate stored in the ORMLite table "month1". It adds no fields.
 */
package org.fendarel.libertex.domain.model.terminal.profitability;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "month1")
public class Month1 extends Rate{
}
