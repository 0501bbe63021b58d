/*
 * Checks whether the stored customize dictionary is current and downloads it if not:
 * CustomizeInfoCallBack compares the server UID with the preference value, then either signals
 * success with null data or chains a CustomizeDataCallBack, which passes the downloaded data and
 * the saved Info to the listener.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeInfo;

import retrofit.client.Response;

public class CustomizeCallBackSegment {

    public static class CustomizeDataCallBack extends BaseCallback<CustomizeData> {
        @Override
        public void success(Object data, Response response) {
            // The listener is used unguarded here, so it must be set before this callback runs.
            this.listener.successCome(new NetworkStatus(), data, this.info, EDictionary.CUSTOMIZE);
        }
    }

    public static class CustomizeInfoCallBack extends BaseCallback<CustomizeInfo> {
        @Override
        public void success(Object data, Response response) {
            CustomizeInfo result = (CustomizeInfo) data;
            String uid = PrefUtils.getDictPref().getCustomizeUID().get();
            // Skipping the UID check when nothing is stored forces a download; an empty stored
            // value does the same.
            if (uid != null) {
                boolean uidEmpty = uid.equals("");
                // Stored dictionary is up to date: nothing to download
                if (uid.equals(result.getUID()) && !uidEmpty) {
                    if (this.listener != null) {
                        this.listener.successCome(new NetworkStatus(), null, null, EDictionary.CUSTOMIZE);
                    }
                    return;
                }
            }
            CustomizeDataCallBack callBack = new CustomizeDataCallBack();
            callBack.config().setListener(this.listener).setLocal(this.locale).setInfo(result.getInfo()).setRestProvider(this.mRestProvider);
            LxLog.e("qa dictionaty url from callback!!!! ", this.mRestProvider.getUrl());
            // The data request is sent with this callback's locale.
            this.mRestProvider.api().getCustomizeData(this.locale, callBack);
        }
    }
}
