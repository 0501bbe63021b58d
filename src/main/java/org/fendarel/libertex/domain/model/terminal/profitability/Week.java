package org.fendarel.libertex.domain.model.terminal.profitability;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A Rate subclass that maps to its own table, "week".
 */
@DatabaseTable(tableName = "week")
public class Week extends Rate {
}
