/*
 * Orders Managers and Trading rows by the alias of their attached data object, using
 * String.compareTo. That comparison is case-sensitive and goes character by character.
 */
package org.fendarel.libertex.navigation.search.ui.comparator;

import java.util.Comparator;

import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;

public class AliasComparator implements Comparator<RatingBase> {
    @Override
    public int compare(RatingBase ratingBase, RatingBase ratingBase2) {
        // Any other RatingBase subtype keeps the empty string, so it sorts before every row with a
        // non-empty alias.
        String alias = "";
        String alias2 = "";

        if (ratingBase instanceof Managers)
            alias = ((Managers) ratingBase).getManagerData().getAlias();
        else if (ratingBase instanceof Trading)
            alias = ((Trading) ratingBase).getTradingData().getAlias();

        if (ratingBase2 instanceof Managers)
            alias2 = ((Managers) ratingBase2).getManagerData().getAlias();
        else if (ratingBase2 instanceof Trading)
            alias2 = ((Trading) ratingBase2).getTradingData().getAlias();

        return alias.compareTo(alias2);
    }
}
