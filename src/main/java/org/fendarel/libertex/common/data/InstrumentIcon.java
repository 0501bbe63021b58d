/*
 * Picks a small icon drawable id for an open order, an open position or a closed report item,
 * based on its instrument group. Orders and positions read the group id from their instrument
 * info. A closed item is first filled in by setClosedInvestType, which looks up its symbol in the
 * local database: manager data is checked first, then trading data. Its resulting type then picks
 * the icon. Each lookup returns the placeholder when no group or type is available.
 */
package org.fendarel.libertex.common.data;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.fendarel.libertex.R;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.ClosedInvestType;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;

public class InstrumentIcon {
    /**
     * Group ids listed in the block comment below; the switches use them as case labels, so they
     * must stay compile-time constants.
     */
    private static final int manager = 1;
    private static final int currency = 2;
    private static final int metal = 3;
    private static final int index = 4;
    private static final int stock = 5;
    private static final int energy = 6;

    /**
     * Only static lookups are offered, so no instances are created.
     */
    private InstrumentIcon() {
    }

    /*  1 — Manager
        2 — Currency
        3 — Metals
        4 — Indices
        5 — Stock
        6 — Energetics  */
    public static int getForOrder(Order order) {
        // The placeholder survives only when instrument info or its group id is null; any other id
        // that is not listed, e.g. 7, falls to default and gets the manager icon.
        int resid = R.drawable.instrument_image_placeholder;

        if (order.getInstrumentInfo() != null && order.getInstrumentInfo().getGroupId() != null) {
            switch (order.getInstrumentInfo().getGroupId().intValue()) {
                case currency:
                    resid = R.drawable.ic_inst_small_currency;
                    break;

                case metal:
                    resid = R.drawable.ic_inst_small_metals;
                    break;

                case index:
                    resid = R.drawable.ic_inst_small_indicies;
                    break;

                case stock:
                    resid = R.drawable.ic_inst_small_shares;
                    break;

                case energy:
                    resid = R.drawable.ic_inst_small_energy;
                    break;

                case manager:
                default:
                    resid = R.drawable.ic_inst_small_manager;
                    break;
            }
        }

        return resid;
    }

    public static int getForPosition(Position position) {
        int resid = R.drawable.instrument_image_placeholder;

        // A ManagerPosition gets the manager icon whatever its group id. Unlike getForOrder, this
        // switch has no default, so an unlisted group id such as 7 keeps the placeholder.
        if (position instanceof ManagerPosition) {
            resid = R.drawable.ic_inst_small_manager;

        } else if (position.getInstrumentInfo() != null && position.getInstrumentInfo().getGroupId() != null) {
            switch (position.getInstrumentInfo().getGroupId().intValue()) {
                case manager:
                    resid = R.drawable.ic_inst_small_manager;
                    break;

                case currency:
                    resid = R.drawable.ic_inst_small_currency;
                    break;

                case metal:
                    resid = R.drawable.ic_inst_small_metals;
                    break;

                case index:
                    resid = R.drawable.ic_inst_small_indicies;
                    break;

                case stock:
                    resid = R.drawable.ic_inst_small_shares;
                    break;

                case energy:
                    resid = R.drawable.ic_inst_small_energy;
                    break;
            }
        }

        return resid;
    }

    public static int getForPosition(BasicClosedItem invests) {
        int resid = R.drawable.instrument_image_placeholder;

        // The lookup rewrites type, precision and alias on the passed item every time it is
        // called, so picking an icon also changes the item.
        setClosedInvestType(invests);
        ClosedInvestType type = invests.getType();
        if (type != null) {
            switch (type) {
                case manager:
                    resid = R.drawable.ic_inst_small_manager;
                    break;

                case currency:
                    resid = R.drawable.ic_inst_small_currency;
                    break;

                case metals:
                    resid = R.drawable.ic_inst_small_metals;
                    break;

                case indices:
                    resid = R.drawable.ic_inst_small_indicies;
                    break;

                case stock:
                    resid = R.drawable.ic_inst_small_shares;
                    break;

                case energetics:
                    resid = R.drawable.ic_inst_small_energy;
                    break;

                // Any ClosedInvestType constant not listed above also gets the manager icon.
                default:
                    resid = R.drawable.ic_inst_small_manager;
            }
        }

        return resid;
    }

    /**
     * Fills type, precision and alias on the given item by matching its symbol, and returns the
     * same instance. A manager match always wins and sets type manager. Otherwise the first
     * trading row is used: precision and alias are always copied, but a group id outside 2 to 6,
     * including 1, leaves the type unchanged. A SQLException is swallowed, leaving the item as far
     * as it got.
     */
    public static BasicClosedItem setClosedInvestType(BasicClosedItem invests) {
        try {
            Dao<ManagerData, String> managerDao = DatabaseManager.getInstance().getHelper().getManagerDataDao();
            Dao<TradingData, String> tradingDao = DatabaseManager.getInstance().getHelper().getTradingDataDao();

            List<ManagerData> managers = managerDao.queryBuilder().where().eq("symbol", invests.getSymbol()).query();
            ArrayList<ManagerData> managerList = new ArrayList<>();
            managerList.addAll(managers);
            if (managerList.size() > 0) {
                invests.setType(ClosedInvestType.manager);
                invests.setPrecision(managerList.get(0).getNumDigit());
                invests.setAlias(managerList.get(0).getAlias());
            } else {
                List<TradingData> tradings = tradingDao.queryBuilder().where().eq("symbol", invests.getSymbol()).query();
                // Guards against a null list, an empty result and a null first row before reading
                // group id, digits and alias.
                if (tradings != null && !tradings.isEmpty() && tradings.get(0) != null) {
                    int groupId = tradings.get(0).getGroupId();
                    invests.setPrecision(tradings.get(0).getNumDigit());
                    invests.setAlias(tradings.get(0).getAlias());
                    switch (groupId) {
                        case currency:
                            invests.setType(ClosedInvestType.currency);
                            break;

                        case metal:
                            invests.setType(ClosedInvestType.metals);
                            break;

                        case index:
                            invests.setType(ClosedInvestType.indices);
                            break;

                        case stock:
                            invests.setType(ClosedInvestType.stock);
                            break;

                        case energy:
                            invests.setType(ClosedInvestType.energetics);
                            break;
                    }
                }
            }
        } catch (SQLException ignored) {
        }
        return invests;
    }
}
