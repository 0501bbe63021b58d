/*
 * Two-step countries download: CountriesInfoCallBack gets the dictionary's info, compares its UID
 * with the one kept in preferences, and either reports that nothing changed or requests the full
 * data through a CountriesDataCallBack, which hands the payload and the carried Info to the same
 * listener.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.countries.CountriesData;
import org.fendarel.libertex.domain.model.terminal.countries.CountriesInfo;

import retrofit.client.Response;

public class CountriesCallBackSegment {

    public static class CountriesDataCallBack extends BaseCallback<CountriesData> {
        @Override
        public void success(Object data, Response response) throws RuntimeException {
            // Calls the listener without a null check, so this callback needs setListener with a
            // non-null listener.
            this.listener.successCome(new NetworkStatus(), data, this.info, EDictionary.COUNTRIES);
        }
    }

    public static class CountriesInfoCallBack extends BaseCallback<CountriesInfo> {
        @Override
        public void success(Object data, Response response) throws RuntimeException {
            CountriesInfo result = (CountriesInfo) data;
            String uid = PrefUtils.getDictPref().getCountriesUID().get();
            // A null or empty stored UID never counts as a match, so the data is then downloaded.
            if (uid != null) {
                boolean uidEmpty = uid.equals("");
                // Stored dictionary is up to date: nothing to download
                if (uid.equals(result.getUID()) && !uidEmpty) {
                    if (this.listener != null) {
                        this.listener.successCome(new NetworkStatus(), null, null, EDictionary.COUNTRIES);
                    }
                    return;
                }
            }
            CountriesDataCallBack callBack = new CountriesDataCallBack();
            // The new callback shares listener, locale and REST provider and keeps the nested Info
            // for its success call.
            callBack.config().setListener(this.listener).setLocal(this.locale).setInfo(result.getInfo()).setRestProvider(this.mRestProvider);
            LxLog.e("qa dictionaty url from callback!!!! ", this.mRestProvider.getUrl());
            this.mRestProvider.api().getCountriesData(this.locale, callBack);
        }
    }
}
