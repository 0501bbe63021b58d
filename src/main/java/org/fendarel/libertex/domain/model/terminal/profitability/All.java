/*
 * A Rate stored in the ORMLite table "all". It adds no fields.
 */
package org.fendarel.libertex.domain.model.terminal.profitability;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "all")
public class All extends Rate {
}
