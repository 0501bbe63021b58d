/*
 * Loads the popular data when its dictionary UID has changed: PopularInfoCallBack gets a bare
 * Info, compares its UID with the stored popular UID, and either reports a null-data success or
 * requests the popular data through a PopularDataCallBack, which logs the arrival and passes the
 * result and the Info to the listener.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.domain.model.terminal.instrument.PopularResult;

import retrofit.client.Response;

public class PopularCallBackSegment {

    public static class PopularDataCallBack extends BaseCallback<PopularResult> {
        @Override
        public void success(Object data, Response response) throws RuntimeException {
            LxLog.e("Popular data come", "callback");
            // Requires a configured listener, since it is called without a null check.
            this.listener.successCome(new NetworkStatus(), data, this.info, EDictionary.POPULAR);
        }
    }

    public static class PopularInfoCallBack extends BaseCallback<Info> {
        @Override
        public void success(Object data, Response response) throws RuntimeException {
            // The reply is the Info itself, so it is handed to the data callback whole via
            // setInfo(result).
            Info result = (Info) data;
            String uid = PrefUtils.getDictPref().getPopularUID().get();
            LxLog.e("Popular info come", "inside backcall");
            // A stored UID that is null or empty never matches, so those cases go on to the
            // request.
            if (uid != null) {
                boolean uidEmpty = uid.equals("");
                // Stored dictionary is up to date: nothing to download
                if (uid.equals(result.getUID()) && !uidEmpty) {
                    if (this.listener != null) {
                        this.listener.successCome(new NetworkStatus(), null, null, EDictionary.POPULAR);
                    }
                    return;
                }
            }
            PopularDataCallBack callBack = new PopularDataCallBack();
            callBack.config().setListener(this.listener).setLocal(this.locale).setInfo(result).setRestProvider(this.mRestProvider);
            if ("".isEmpty()) {
                this.mRestProvider.api().getPopularData(callBack);
            } else {
                this.mRestProvider.api().getPopularData("", callBack);
            }
        }
    }
}
