/*
 * Refreshes the description dictionary in two requests: DescriptionDataInfoCallBack matches the
 * server's UID against the stored one and stops with a null-data success when they agree;
 * otherwise it configures a DescriptionDataCallBack and requests the rating description data,
 * whose result reaches the listener together with the Info from the first reply.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.info.DescriptionInfo;
import org.fendarel.libertex.domain.model.terminal.rating.RatingDescriptionData;

import retrofit.client.Response;

public class DescriptionCallBackSegment {

    public static class DescriptionDataCallBack extends BaseCallback<RatingDescriptionData> {
        @Override
        public void success(Object data, Response response) {
            // Requires a non-null listener, since it is called without a check.
            this.listener.successCome(new NetworkStatus(), data, this.info, EDictionary.DESCRIPTION_DATA);
        }
    }

    public static class DescriptionDataInfoCallBack extends BaseCallback<DescriptionInfo> {
        @Override
        public void success(Object data, Response response) {
            DescriptionInfo result = (DescriptionInfo) data;
            String uid = PrefUtils.getDictPref().getDescriptionUID().get();
            // Example: a stored UID equal to the server UID and non-empty gives an early success
            // with null data; a different or empty stored UID falls through to the download.
            if (uid != null) {
                boolean uidEmpty = uid.equals("");
                // Stored dictionary is up to date: nothing to download
                if (uid.equals(result.getUID()) && !uidEmpty) {
                    if (this.listener != null) {
                        this.listener.successCome(new NetworkStatus(), null, null, EDictionary.DESCRIPTION_DATA);
                    }
                    return;
                }
            }
            DescriptionDataCallBack callBack = new DescriptionDataCallBack();
            callBack.config().setListener(this.listener).setLocal(this.locale).setInfo(result.getInfo()).setRestProvider(this.mRestProvider);
            LxLog.e("qa dictionaty url from callback!!!! ", this.mRestProvider.getUrl());
            this.mRestProvider.api().getRatingDescriptionData(this.locale, callBack);
        }
    }
}
