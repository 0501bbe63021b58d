/*
 * A Rate stored in the ORMLite table "month12". It adds no fields.
 */
package org.fendarel.libertex.domain.model.terminal.profitability;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "month12")
public class Month12 extends Rate {
}
