/*
 * Keeps the list of closed investments for the adapter and refreshes it through EventBus. When the
 * device is online, findAll requests the data by posting GetClosedInvest for the chosen period.
 * The Success event then fills the list and the Fail event empties it. After each change
 * updateAdapter drops items that start after the custom end date, keeps a running total in
 * fullInv, sorts by the saved order and posts LoadDataFinish. The sort and period choices are read
 * from PrefUtils on each call and are not stored here.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import android.os.Handler;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.Comparators;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.InvestSettingUtil;
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.EventListFinder;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.main.ui.adapters.ClosedAdapter;

@EBean
public class ClosedListObjectsFinder extends EventListFinder<BasicClosedItem, AccountEvent.To.GetClosedInvest.Success, ClosedAdapter> {

	/**
	 * Values of the close-invest order preference that sortAdapter switches on.
	 */
	public static final  int SORT_SUM_INV = 0;
	public static final int SORT_SUM = 1;
	public static final  int SORT_TIME = 2;

	/**
	 * Running sum of equity minus start investment over Invests items; each updateAdapter pass
	 * adds every item it visits, and removeItem takes back the removed ones.
	 */
	private BigDecimal fullInv = BigDecimal.ZERO;
	private String endDate;


	@Override
	public void init(ClosedAdapter adapter) {
		super.init(adapter);
	}

	/**
	 * Fills the list from the sticky Success event without sending a request, so such an event
	 * must already have been posted when this is called.
	 */
	public List<BasicClosedItem> initWithDefault(ClosedAdapter adapter) {
		super.init(adapter);
		list = new ArrayList<>();
		list.clear();
		list.addAll(EventBus.getDefault().getStickyEvent(AccountEvent.To.GetClosedInvest.Success.class).getInvestOperations().getCollection());
		updateAdapter();
		return list;
	}

	@Override
	public List<BasicClosedItem> findAll() {
		if (null == list) {
			synchronized (this) {
				list = new ArrayList<>();
			}
		}

		// When offline, the error event is posted after one second and the current list is shown
		// as it is.
		if (State.CONNECTED == State.isConnected(LxApplication_.getInstance())) {
			changePeriod();
		} else {
            new Handler().postDelayed(() -> {
                EventBus.getDefault().post(new UiEvent.ErrorMessageEvent(new ErrorMessage(String.valueOf(6101), 6101)));
            }, 1000);
			updateAdapter();
		}
		return list;
	}

	@Override
	@UiThread
	public void onEvent(AccountEvent.To.GetClosedInvest.Success event) {
        list.clear();
        list.addAll(event.getInvestOperations().getCollection());
        updateAdapter();
	}


	@UiThread
	public void onEvent(AccountEvent.To.GetClosedInvest.Fail event) {
		if(State.CONNECTED != State.isConnected(LxApplication_.getInstance())) {
            new Handler().postDelayed(() -> {
                EventBus.getDefault().post(new UiEvent.ErrorMessageEvent(new ErrorMessage(String.valueOf(6101), 6101)));
			}, 1000);
		}
		// A failed request leaves an empty list rather than the previous data.
		this.list.clear();
		this.list = new ArrayList<>();
		updateAdapter();
	}

	private void updateAdapter() {
		endDate = PrefUtils.getSortPref().getCustomEndPeriod().get();

		// When filterByCustomPeriod removes item k, the next item slides into index k, and
		// subtracting i (1) before k++ visits that index again. For example, in [a, b, c] with a
		// removed, k goes from 0 to -1 and back to 0, so b is checked next.
		for (int k = 0; k < list.size(); k++) {
			int i = 0;
			i = filterByCustomPeriod(list.get(k), i);
			if(list.size() > 0) {
				k -= i;
			}
		}
		sortAdapter();
	}



	private int filterByCustomPeriod(BasicClosedItem item, int i) {
		if(item instanceof Invests) {
			Invests openItem = (Invests)item;
			fullInv = fullInv.add(openItem.getEquityInv().subtract(openItem.getStartInv()));
		}
		// Period 4 is the one whose start date comes from the custom start preference in
		// changePeriod, and here it also trims items that started after the custom end date. An
		// item with no start time, or with a date that fails to parse, is kept.
		if(PrefUtils.getSortPref().getPeriod().get() == 4) {
			if(item.getStartTime() != null) {
				try {
					SimpleDateFormat simpleFormat = FormatterBuilder.getSimpleFormat();
					if (simpleFormat.parse(item.getStartTime()).after(simpleFormat.parse(endDate))) {
						i++;
						removeItem(item);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return i;
	}

	@Override
	protected void sortAdapter() {

		switch (PrefUtils.getSortPref().getCloseInvestOrder().get()) {
		case ClosedListObjectsFinder.SORT_SUM_INV:
			sort(new Comparators.PosSumInvests(PrefUtils.getSortPref().isCloseInvestAccedingDirection().get()));
			break;
		case ClosedListObjectsFinder.SORT_SUM:
			sort( new Comparators.PosSumInvInvests(PrefUtils.getSortPref().isCloseInvestAccedingDirection().get()));
			break;
		case ClosedListObjectsFinder.SORT_TIME:
			sort(new Comparators.PosTimeInvests(PrefUtils.getSortPref().isCloseInvestAccedingDirection().get()));
			break;

		default:
			break;
		}
		// This is posted even when the order matches no case, and an unknown order leaves the list
		// in its current order.
		EventBus.getDefault().post(new MainEvents.Gui.LoadDataFinish(null));
	}


	@Override
	protected void changePeriod() {
		super.changePeriod();
		// Turns the chosen period into a start date in the simple format and requests closed
		// invests from that date. On a parse failure the error is printed and the unconverted
		// string is sent.
		int period = PrefUtils.getSortPref().getPeriod().get();

		String date;
		if(period == 4) {
			date = PrefUtils.getSortPref().getCustomStartPeriod().get();
			try {
				date = FormatterBuilder.getSimpleFormat().format(FormatterBuilder.getDateFormat().parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			date = InvestSettingUtil.getFromIntTime(period, true);
			try {
				date = FormatterBuilder.getSimpleFormat().format(FormatterBuilder.getDateSettingFormat().parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
			EventBus.getDefault().post(new AccountEvent.To.GetClosedInvest(date, "any"));
	}

	/**
	 * Takes this item's share back out of fullInv before removing it, so a removed item adds
	 * nothing net to the total in that pass.
	 */
	private void removeItem(BasicClosedItem item) {
		if(item instanceof Invests) {
			Invests openItem = (Invests)item;
			fullInv = fullInv.subtract(openItem.getEquityInv().subtract(openItem.getStartInv()));
		}
		list.remove(item);
	}

}
