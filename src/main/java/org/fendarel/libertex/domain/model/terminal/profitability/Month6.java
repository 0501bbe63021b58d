/*
 * A Rate stored in the ORMLite table "month6". It adds no fields.
 */
package org.fendarel.libertex.domain.model.terminal.profitability;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "month6")
public class Month6 extends Rate {
}
