/*
 * Keeps the list of positions for a PositionAdapter. The list is seeded from the last sticky
 * PositionsUpdate on the default EventBus, and each later update replaces it. Every load or update
 * ends in sortAdapter, which orders the list by the saved sort field and direction. It then posts
 * a LoadDataFinish.Position event so listeners know the data is ready.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.Comparators;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.EventListFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.PositionAdapter;

@EBean
public class PositionListObjectsFinder
    extends EventListFinder<Position, AccountEvent.From.PositionsUpdate, PositionAdapter>
    implements Observer {
    /**
     * Values stored in the positions-order preference; sortAdapter maps each one to a comparator.
     */
    public static final int SORT_SUM_INV = 0;
    public static final int SORT_PROFIT = 1;
    public static final int SORT_TIME = 2;

    @Override
    public void init(PositionAdapter adapter) {
        super.init(adapter);
    }

    @Override
    public List<Position> findAll() {
        // Only the first call builds the list; later calls return whatever list the latest update
        // left. If no sticky update has been posted yet, the list stays empty, and neither a sort
        // nor a finish event happens.
        if (list == null) {
            synchronized (this) {
                list = new ArrayList<Position>();
                AccountEvent.From.PositionsUpdate myEvent = (AccountEvent.From.PositionsUpdate)EventBus.getDefault().getStickyEvent(AccountEvent.From.PositionsUpdate.class);
                if (myEvent != null) {
                    list = myEvent.getPositions().getAll();
                    sortAdapter();
                }
            }
        }
        return list;
    }

    @Override
    @UiThread
    public void onEvent(AccountEvent.From.PositionsUpdate event) {
        list = event.getPositions().getAll();
        sortAdapter();

    }
    
    

    @Override
    protected void sortAdapter() {

        // Example: an order of 1 with the ascending flag set sorts by PosProfit in ascending
        // order. A value outside 0 to 2 leaves the list unsorted but still posts the finish event.
        switch (PrefUtils.getSortPref().positionsOrder().get()) {
            case SORT_SUM_INV:
                sort(new Comparators.PosSumInv(PrefUtils.getSortPref().isPositionsAccedingDirection().get()));
                break;
            case SORT_PROFIT:
                sort(new Comparators.PosProfit(PrefUtils.getSortPref().isPositionsAccedingDirection().get()));
                break;
            case SORT_TIME:
                sort(new Comparators.PosTime(PrefUtils.getSortPref().isPositionsAccedingDirection().get()));
                break;

        }
        EventBus.getDefault().post(new MainEvents.Gui.LoadDataFinish.Position());
    }
}
