package org.fendarel.libertex.domain.model.terminal.ui;

import com.j256.ormlite.table.DatabaseTable;

import org.fendarel.libertex.domain.model.terminal.common.Item;

/**
 * One localized UI text, keyed by the name of the string resource that shows it; stored in the
 * "uielements" table with the Id and Text columns of Item.
 */
@DatabaseTable(tableName = "uielements")
public class UiElementsItem extends Item {
}
