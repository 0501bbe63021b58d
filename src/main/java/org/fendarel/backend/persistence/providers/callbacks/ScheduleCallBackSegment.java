/*
 * Handles the schedule dictionary refresh. ScheduleInfoCallBack checks the schedule info's UID
 * against the UID stored in dictionary preferences. When the stored one is null, empty or
 * different, it asks the REST provider for the schedule data with a ScheduleDataCallBack. That
 * callback passes the fetched object and its configured info to the listener under
 * EDictionary.SCHEDULE. Otherwise the listener gets a success with null data and info.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.schedule.ScheduleData;
import org.fendarel.libertex.domain.model.terminal.schedule.SchedulesInfo;

import retrofit.client.Response;

public class ScheduleCallBackSegment {

    /**
     * ScheduleDataCallBack class to process result when we get schedule data.
     *
     */
    public static class ScheduleDataCallBack extends BaseCallback<ScheduleData> {
        @Override
        public void success(Object o, Response response) {
            // The info field here holds the nested info set by the schedule info callback before
            // the request was sent.
            listener.successCome(new NetworkStatus(), o, info, EDictionary.SCHEDULE);
        }

    }

    /**
     * ScheduleInfoCallBack class to process result when we get schedule info.
     *
     */
    public static class ScheduleInfoCallBack extends BaseCallback<SchedulesInfo> {
        @Override
        public void success(Object o, Response response) {
            SchedulesInfo result = (SchedulesInfo) o;
            String scheduleUID = PrefUtils.getDictPref().getScheduleUID().get();
            // A missing stored UID is treated like an outdated one
            boolean scheduleUIDisEmpty = scheduleUID == null || scheduleUID.equals("");
            boolean scheduleUIDNotEqualsToInfoUID = scheduleUID == null || !scheduleUID.equals(result.getUID());
            if (scheduleUIDisEmpty | scheduleUIDNotEqualsToInfoUID) {
                ScheduleDataCallBack callBack = new ScheduleDataCallBack();
                callBack.config().setListener(listener)
                        .setLocal(locale)
                        .setInfo(result.getInfo());
                LxLog.e("qa dictionaty url from callback!!!! ", mRestProvider.getUrl());
                // The request runs through this callback's own REST provider; the data callback
                // only needs the listener and info to report its result.
                mRestProvider.api().getSchedulesData(callBack);
            } else {
                if (listener != null)
                    listener.successCome(new NetworkStatus(), null, null, EDictionary.SCHEDULE);
            }

        }

    }
}
