/*
 * Refreshes the manager rating dictionary: ManagerDataInfoCallBack checks the server's UID against
 * the stored manager UID, answering with a null-data success when a non-empty stored UID matches,
 * and otherwise starting the rating manager data request with a ManagerDataCallBack that forwards
 * data and Info to the listener.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.info.ManagerDataInfo;
import org.fendarel.libertex.domain.model.terminal.rating.RatingManagerData;

import retrofit.client.Response;

public class ManagerCallBackSegment {

    public static class ManagerDataCallBack extends BaseCallback<RatingManagerData> {
        @Override
        public void success(Object data, Response response) {
            // Assumes a listener was configured, as it is invoked without a null check.
            this.listener.successCome(new NetworkStatus(), data, this.info, EDictionary.MANAGER_DATA);
        }
    }

    public static class ManagerDataInfoCallBack extends BaseCallback<ManagerDataInfo> {
        @Override
        public void success(Object data, Response response) {
            ManagerDataInfo result = (ManagerDataInfo) data;
            String uid = PrefUtils.getDictPref().getManagerDataUID().get();
            if (uid != null) {
                boolean uidEmpty = uid.equals("");
                // Stored dictionary is up to date: nothing to download
                if (uid.equals(result.getUID()) && !uidEmpty) {
                    if (this.listener != null) {
                        this.listener.successCome(new NetworkStatus(), null, null, EDictionary.MANAGER_DATA);
                    }
                    return;
                }
            }
            // The new callback inherits this callback's settings and receives the nested Info for
            // its own success call.
            ManagerDataCallBack callBack = new ManagerDataCallBack();
            callBack.config().setListener(this.listener).setLocal(this.locale).setInfo(result.getInfo()).setRestProvider(this.mRestProvider);
            LxLog.e("qa dictionaty url from callback!!!! ", this.mRestProvider.getUrl());
            // Unlike the other data requests here, this one is sent without a locale.
            this.mRestProvider.api().getRatingManagerData(callBack);
        }
    }
}
