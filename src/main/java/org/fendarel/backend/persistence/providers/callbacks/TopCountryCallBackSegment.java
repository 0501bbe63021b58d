/*
 * Refreshes the top-countries dictionary in two requests. TopCountryDataInfoCallBack receives an
 * Info and compares its UID with the top-countries UID kept in dictionary preferences. When that
 * stored UID is null, empty or different, it requests the top-country data with a
 * TopCountryDataCallBack. That callback reports the fetched result together with the Info to the
 * listener under EDictionary.TOPCOUNTRIES. When the UIDs match, the listener gets null data and
 * info.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.domain.model.terminal.countries.TopCountryDataResult;

import retrofit.client.Response;

public class TopCountryCallBackSegment {

    /**
     * TopCountryDataCallBack class to process result when we get top country data.
     *
     */
    public static class TopCountryDataCallBack extends BaseCallback<TopCountryDataResult> {
        @Override
        public void success(Object o, Response response) {
            // The info passed here is the whole Info response given to setInfo by the info
            // callback.
            listener.successCome(new NetworkStatus(), o, info, EDictionary.TOPCOUNTRIES);
        }

    }

    /**
     * TopCountryDataInfoCallBack class to process result when we get top country info.
     *
     */
    public static class TopCountryDataInfoCallBack extends BaseCallback<Info> {
        @Override
        public void success(Object o, Response response) {
            Info result = (Info) o;
            String topCountryUID = PrefUtils.getDictPref().getTopCountriesUID().get();
            // A missing stored UID is treated like an outdated one
            boolean topCountryUIDisEmpty = topCountryUID == null || topCountryUID.equals("");
            boolean topCountryUIDNotEqualsToInfoUID = topCountryUID == null || !topCountryUID.equals(result.getUID());
            if (topCountryUIDisEmpty | topCountryUIDNotEqualsToInfoUID) {
                TopCountryDataCallBack callBack = new TopCountryDataCallBack();
                // The whole Info response is passed to setInfo, whereas the other info types in
                // these callbacks pass their nested getInfo() value.
                callBack.config().setListener(listener)
                        .setLocal(locale)
                        .setInfo(result)
                        .setRestProvider(mRestProvider);
                if ("".isEmpty())
                    mRestProvider.api().getTopCountryData(callBack);
                else
                    mRestProvider.api().getTopCountryData("", callBack);
            } else {
                // A null listener skips the report entirely, so nothing is signalled for this
                // dictionary in that case.
                if (listener != null)
                    listener.successCome(new NetworkStatus(), null, null, EDictionary.TOPCOUNTRIES);
            }

        }

    }
}
