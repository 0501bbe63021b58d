/*
 * Keeps the list of invest-flow report items for a ReportAdapter. findAll starts a load: when
 * online, changePeriod posts a GetRepostFlowInvest request for the chosen period, and the Success
 * or Fail reply then replaces the list. When offline, findAll posts an error message after one
 * second and shows the current list. Each refresh goes through updateAdapter, which for the custom
 * period keeps only items dated up to the saved end date and then sorts in the saved direction.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import android.os.Handler;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.Comparators;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvestItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.InvestSettingUtil;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.EventListFinder;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.main.ui.adapters.ReportAdapter;

@EBean
public class ReportListObjectsFinder
    extends EventListFinder<FlowInvestItem, AccountEvent.To.GetRepostFlowInvest.Success, ReportAdapter> {
    public static final int SORT_TIME = 0;
    /**
     * Scratch buffer that filterByCustomPeriod fills and that is emptied at the end of each
     * updateAdapter pass.
     */
    private ArrayList<FlowInvestItem> resultList = new ArrayList<FlowInvestItem>();
    private String endDate;

    @Override
    public void init(ReportAdapter adapter) {
        super.init(adapter);
    }

    @Override
    public List<FlowInvestItem> findAll() {
        // The list is created only once, but every call still goes on to request or refresh data.
        if (list == null) {
            synchronized (this) {
                list = new ArrayList<FlowInvestItem>();
            }
        }

        State connectedState = State.isConnected(LxApplication_.getInstance());
        if (State.CONNECTED == connectedState) {
            changePeriod();
        } else {
            // new Handler() binds to the calling thread's looper, so findAll must run on a thread
            // that has one, such as the main thread. The error code 6101 is sent both as text and
            // as a number.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    EventBus.getDefault().post(new UiEvent.ErrorMessageEvent(new ErrorMessage(String.valueOf(6101), 6101)));
                }
            }, 1000);
            updateAdapter();
        }

        return list;
    }

    @Override
    @UiThread
    public void onEvent(AccountEvent.To.GetRepostFlowInvest.Success event) {
        list.clear();
        list = event.getInvestOperations().getAll();

        LxLog.e("qa", "GetRepostFlowInvest list  = " + list.size());

        // LoadDataFinish is posted with null before the list is filtered and sorted.
        EventBus.getDefault().post(new MainEvents.Gui.LoadDataFinish(null));

        updateAdapter();
    }

    @UiThread
    public void onEvent(AccountEvent.To.GetRepostFlowInvest.Fail event) {
        State connectedState = State.isConnected(LxApplication_.getInstance());
        if (State.CONNECTED != connectedState) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    EventBus.getDefault().post(new UiEvent.ErrorMessageEvent(new ErrorMessage(String.valueOf(6101), 6101)));
                }
            }, 1000);
        }
        // A failed request always leaves an empty list; the delayed error is shown only when the
        // device is offline.
        list.clear();
        list = new ArrayList<FlowInvestItem>();
        updateAdapter();
    }

    private void updateAdapter() {
        // period 4 is the custom period: keep only items up to the chosen end date
        if (PrefUtils.getSortPref().getPeriodReportFlow().get() == 4) {
            // Each item is tested on its own, and the matching ones are collected in resultList.
            // The list is then rebuilt from that buffer, so resultList starts empty next time.
            for (int i = 0; i < list.size(); i++) {
                filterByCustomPeriod(list.get(i));
            }
            list.clear();
            list = new ArrayList<FlowInvestItem>();
            list.addAll(resultList);
            resultList.clear();
        }
        sortAdapter();

    }

    private void filterByCustomPeriod(FlowInvestItem item) {
        endDate = PrefUtils.getSortPref().getCustomReportEndPeriod().get();
        LxLog.e("qa", "end = " + endDate);

        if (PrefUtils.getSortPref().getPeriodReportFlow().get() == 4) {
            if (item.getDate() != null) {
                SimpleDateFormat simpleFormat = FormatterBuilder.getSimpleFormat();
                try {
                    // An item is kept when its date is not after the end date, so an item dated
                    // exactly at the end date stays. Items with a null date, or with a date or end
                    // date that fails to parse, are dropped.
                    if (!simpleFormat.parse(item.getDate()).after(simpleFormat.parse(endDate))) {
                        resultList.add(item);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    protected void sortAdapter() {
        // Only SORT_TIME is handled; any other saved order leaves the list in the order it
        // arrived.
        switch (PrefUtils.getSortPref().reportFlowOrder().get()) {
            case SORT_TIME:
                sort(new Comparators.PosTimeFlowInvest(PrefUtils.getSortPref().reportFlowAccedingDirection().get()));
                break;
        }
    }

    @Override
    protected void changePeriod() {
        super.changePeriod();
        String time;
        int period = PrefUtils.getSortPref().getPeriodReportFlow().get();
        // Period 4 sends the saved custom start as the request time. Other periods are turned into
        // a time string by InvestSettingUtil.
        if (period == 4) {
            time = PrefUtils.getSortPref().getCustomReportStartPeriod().get();
            endDate = endDate = PrefUtils.getSortPref().getCustomReportEndPeriod().get();
        } else {
            time = InvestSettingUtil.getFromIntTimeForReportFlow(period);
        }

        EventBus.getDefault().post(new AccountEvent.To.GetRepostFlowInvest(time));
    }
}
