/*
 * Refreshes the trading data dictionary. TradingDataInfoCallBack compares the UID in the trading
 * info with the UID stored in dictionary preferences. When the stored UID is null, empty or
 * different, it requests rating trading data for an info code through the REST provider.
 * TradingDataCallBack then passes the fetched data and its configured info to the listener under
 * EDictionary.TRADING_DATA. Matching UIDs instead give the listener a success with null data and
 * info.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.info.TradingDataInfo;
import org.fendarel.libertex.domain.model.terminal.rating.RatingTradingData;
import org.fendarel.libertex.utils.analytics.TokenName;

import retrofit.client.Response;

public class TradingCallBackSegment {

    /**
     * TradingDataCallBack class to process result when we get trading data.
     *
     */
    public static class TradingDataCallBack extends BaseCallback<RatingTradingData> {
        @Override
        public void success(Object o, Response response) {
            listener.successCome(new NetworkStatus(), o, info, EDictionary.TRADING_DATA);
        }
    }

    /**
     * TradingDataInfoCallBack class to process result when we get trading info.
     *
     */
    public static class TradingDataInfoCallBack extends BaseCallback<TradingDataInfo> {
        @Override
        public void success(Object o, Response response) {
            TradingDataInfo result = (TradingDataInfo) o;
            String tradingDataUID = PrefUtils.getDictPref().getTradingDataUID().get();
            // A missing stored UID is treated like an outdated one
            boolean tradingDataUIDisEmpty = tradingDataUID == null || tradingDataUID.equals("");
            boolean tradingDataUIDNotEqualsToInfoUID = tradingDataUID == null || !tradingDataUID.equals(result.getUID());
            // Both flags use the non-short-circuit |, so each is always computed; either being
            // true forces a refetch.
            if (tradingDataUIDisEmpty | tradingDataUIDNotEqualsToInfoUID) {
                TradingDataCallBack callBack = new TradingDataCallBack();
                callBack.config().setListener(listener)
                        .setLocal(locale)
                        .setInfo(result.getInfo())
                        .setRestProvider(mRestProvider);
                LxLog.e("qa dictionaty url from callback!!!! ", mRestProvider.getUrl());
                // The info code is sent as a decimal string, so a stored value of 1234 goes out as
                // "1234".
                long infocode = PrefUtils.getDictPref().infoCode().get();

                // No stored info code: fall back to the configured one
                if (infocode == -1L) {
                    // Long.parseLong throws NumberFormatException if the configured property is
                    // not a decimal number, and the data request is then not sent.
                    infocode = Long.parseLong(LxApplication_.initProperty(TokenName.INFOCODE.getName()));
                }
                mRestProvider.api().getRatingTradingData(String.valueOf(infocode), callBack);
            } else {
                // Only the up-to-date path checks for a null listener; TradingDataCallBack calls
                // it directly.
                if (listener != null)
                    listener.successCome(new NetworkStatus(), null, null, EDictionary.TRADING_DATA);
            }

        }

    }
}
