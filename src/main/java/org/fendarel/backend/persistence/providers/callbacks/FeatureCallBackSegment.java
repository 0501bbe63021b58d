/*
 * Fetches the feature dictionary only when its UID changed: FeatureCallBack receives a bare Info,
 * compares its UID with the stored featured UID, and either reports success with null data or
 * requests the features with fixed string arguments through a FeatureDataCallBack, which passes
 * the result and that Info to the listener.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.domain.model.terminal.feature.Feature;

import retrofit.client.Response;

public class FeatureCallBackSegment {

    public static class FeatureCallBack extends BaseCallback<Info> {
        @Override
        public void success(Object data, Response response) throws RuntimeException {
            // Unlike the other info callbacks, the reply itself is the Info, so it is passed on
            // whole rather than through getInfo.
            Info result = (Info) data;
            String uid = PrefUtils.getDictPref().getFeaturedUID().get();
            LxLog.e("FEATURY info come", "inside backcall");
            if (uid != null) {
                boolean uidEmpty = uid.equals("");
                // Stored dictionary is up to date: nothing to download
                if (uid.equals(result.getUID()) && !uidEmpty) {
                    if (this.listener != null) {
                        this.listener.successCome(new NetworkStatus(), null, null, EDictionary.FEATURY);
                    }
                    return;
                }
            }
            FeatureDataCallBack callBack = new FeatureDataCallBack();
            callBack.config().setListener(this.listener).setLocal(this.locale).setInfo(result).setRestProvider(this.mRestProvider);
            // The request takes no locale, so the locale stored on the callbacks is not used for
            // it.
            this.mRestProvider.api().getFeature("android", "ru.fendarel.libertex.lite", callBack);
        }
    }

    public static class FeatureDataCallBack extends BaseCallback<Feature> {
        @Override
        public void success(Object data, Response response) {
            this.listener.successCome(new NetworkStatus(), data, this.info, EDictionary.FEATURY);
        }
    }
}
