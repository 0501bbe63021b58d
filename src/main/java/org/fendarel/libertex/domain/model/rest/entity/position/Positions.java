/*
 * Groups an account's open positions into manager, capital and currency arrays plus a UID, all
 * read-only. getAll flattens the arrays into a new list in that fixed order, and findById walks
 * that list for the first position whose id matches.
 */
package org.fendarel.libertex.domain.model.rest.entity.position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Positions {
    private ManagerPosition[]
            ManagerPositions, CapitalPositions;
    private CurrencyPosition[]
            CurrencyPositions;
    private Integer UID;

    public Integer getUID() {
        return UID;
    }

    public ManagerPosition[] getManagerPositions() {
        return ManagerPositions;
    }

    public ManagerPosition[] getCapitalPositions() {
        return CapitalPositions;
    }

    public CurrencyPosition[] getCurrencyPositions() {
        return CurrencyPositions;
    }

    /**
     * Returns all positions as a list
     * @return all positions
     */
    public List<Position> getAll() {
        ArrayList<Position> positions = new ArrayList<Position>();
        // Each array may be absent, so null arrays are skipped; with all three missing the result
        // is an empty list, not null.
        if(ManagerPositions != null) {
            Collections.addAll(positions, ManagerPositions);
        }
        if(CapitalPositions != null) {
            Collections.addAll(positions, CapitalPositions);
        }
        if(CurrencyPositions != null) {
            Collections.addAll(positions, CurrencyPositions);
        }
        return positions;
    }

    /**
     * Returns a {@link Position} object, where Id equals passed id
     */
    public Position findById(Integer id) {
        for (Position position : getAll()) {
            // Compares int values, so equal ids in distinct Integer objects match. A null id, or a
            // null id on any position checked before the match, throws NullPointerException; each
            // call rebuilds the list through getAll.
            if(id.intValue() == position.getId().intValue()) {
                return position;
            }
        }
        return null;
    }
}
