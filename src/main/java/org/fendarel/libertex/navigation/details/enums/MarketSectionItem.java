package org.fendarel.libertex.navigation.details.enums;

import org.fendarel.libertex.R;

/**
 * The market sections by the group id of their instruments, each with its title and icon.
 */
public enum MarketSectionItem {
    CURRENCY(2, R.string.markets_currency, R.drawable.ic_inst_big_currency),
    METALS(3, R.string.markets_metals, R.drawable.ic_inst_big_metals),
    INDICES(4, R.string.markets_indices, R.drawable.ic_inst_big_indicies),
    SHARES(5, R.string.markets_stock, R.drawable.ic_inst_big_shares),
    ENERGY(6, R.string.markets_energetics, R.drawable.ic_inst_big_energy);

    private final int groupId;
    private final int title;
    private final int icon;

    MarketSectionItem(int groupId, int title, int icon) {
        this.groupId = groupId;
        this.title = title;
        this.icon = icon;
    }

    /**
     * An unknown group id falls back to the currency section, as the market list does.
     */
    private static MarketSectionItem get(int groupId) {
        for (MarketSectionItem item : values()) {
            if (item.groupId == groupId) {
                return item;
            }
        }
        return CURRENCY;
    }

    public static int getTitle(int groupId) {
        return get(groupId).title;
    }

    public static int getIcon(int groupId) {
        return get(groupId).icon;
    }
}
