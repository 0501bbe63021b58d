/*
 * A Rate stored in the ORMLite table "month3". It adds no fields.
 */
package org.fendarel.libertex.domain.model.terminal.profitability;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "month3")
public class Month3 extends Rate {
}
