/*
 * Refreshes the UI elements dictionary. UiElementInfoCallBack compares the UID in the UI elements
 * info with the one stored in dictionary preferences. When the stored UID is null, empty or
 * different, it requests the UI elements data for the current locale with a UiElementDataCallBack.
 * That callback hands the fetched data and its configured info to the listener under
 * EDictionary.UI_ELEMENTS. With matching UIDs, the listener receives null data and null info.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsInfo;

import retrofit.client.Response;

public class UiElementCallBackSegment {

    /**
     * UiElementDataCallBack class to process result when we get ui element data.
     *
     */
    public static class UiElementDataCallBack extends BaseCallback<UiElementsData> {
        @Override
        public void success(Object o, Response response) {
            // Assumes a listener was configured; it receives the nested info taken from the UI
            // elements info response.
            listener.successCome(new NetworkStatus(), o, info, EDictionary.UI_ELEMENTS);
        }
    }

    /**
     * UiElementInfoCallBack class to process result when we get ui element info.
     *
     */
    public static class UiElementInfoCallBack extends BaseCallback<UiElementsInfo> {
        @Override
        public void success(Object o, Response response) {
            UiElementsInfo result = (UiElementsInfo) o;
            String uiElementsUID = PrefUtils.getDictPref().getUiElementsUID().get();
            // A missing stored UID is treated like an outdated one
            boolean uiElementsUIDisEmpty = uiElementsUID == null || uiElementsUID.equals("");
            boolean uiElementsUIDNotEqualsToInfoUID = uiElementsUID == null || !uiElementsUID.equals(result.getUID());
            if (uiElementsUIDisEmpty | uiElementsUIDNotEqualsToInfoUID) {
                UiElementDataCallBack callBack = new UiElementDataCallBack();
                callBack.config().setListener(listener)
                        .setLocal(locale)
                        .setInfo(result.getInfo())
                        .setRestProvider(mRestProvider);
                LxLog.e("qa dictionaty url from callback!!!! ", mRestProvider.getUrl());
                // The locale goes both into the data callback's configuration and into the request
                // itself, so the fetched data matches the locale recorded on the callback.
                mRestProvider.api().getUiElementsData(locale, callBack);
            } else {
                if (listener != null)
                    listener.successCome(new NetworkStatus(), null, null, EDictionary.UI_ELEMENTS);
            }
        }

    }
}
