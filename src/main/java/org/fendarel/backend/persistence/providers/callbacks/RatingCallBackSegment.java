/*
 * Refreshes the ratings dictionary in two Retrofit steps. RatingCallBack receives the rating info
 * and compares its UID with the one kept in dictionary preferences. If the stored UID is missing
 * or different, it starts a rating data request whose RatingDataCallBack gets this callback's
 * listener, locale, REST provider and the info's nested info. That data callback reports the
 * payload to the listener under EDictionary.RATINGS.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import android.util.Log;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.info.RatingInfo;
import org.fendarel.libertex.domain.model.terminal.rating.RatingData;

import retrofit.client.Response;

public class RatingCallBackSegment {

    /**
     * RatingCallBack class to process result when we get RatingInfo.
     *
     */
    public static class RatingCallBack extends BaseCallback<RatingInfo> {

        @Override
        public void success(Object o, Response response) throws RuntimeException {
            RatingInfo result = (RatingInfo) o;
            String ratingUID = PrefUtils.getDictPref().getRatingsUID().get();
            // A missing stored UID is treated like an outdated one
            boolean ratingUIDisEmpty = ratingUID == null || ratingUID.equals("");
            // Example: a stored UID equal to the server's gives false for both flags, so no
            // request is made; a null stored UID makes both flags true.
            boolean ratingUIDNotEqualsToInfoUID = ratingUID == null || !ratingUID.equals(result.getUID());
            if (ratingUIDisEmpty | ratingUIDNotEqualsToInfoUID) {
                RatingDataCallBack callBack = new RatingDataCallBack();
                callBack.config().setListener(listener)
                        .setLocal(locale)
                        .setInfo(result.getInfo())
                        .setRestProvider(mRestProvider);
                LxLog.e("qa dictionaty url from callback!!!! ", mRestProvider.getUrl());
                mRestProvider.api().getRatingData(callBack);
            } else {
                // Unlike the other dictionaries' up-to-date path, this one also calls obtainData
                // right after reporting null data, and both calls are skipped when no listener is
                // set.
                if (listener != null) {
                    listener.successCome(new NetworkStatus(), null, null, EDictionary.RATINGS);
                    Log.e("loadingdb ", "obtain data from callback");
                    listener.obtainData();
                }
            }

        }

    }

    /**
     * RatingDataCallBack class to process result when we get rating data
     *
     */
    public static class RatingDataCallBack extends BaseCallback<RatingData> {

        @Override
        public void success(Object o, Response response) throws RuntimeException {
            listener.successCome(new NetworkStatus(), o, info, EDictionary.RATINGS);
        }
    }
}
