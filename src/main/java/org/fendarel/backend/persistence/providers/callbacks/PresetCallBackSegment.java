/*
 * Two Retrofit callbacks refresh the presets dictionary in two steps. The info callback compares
 * the UID in the server's info response with the UID stored in dictionary preferences. Only when
 * the stored UID is missing or different does it request the full presets data through the same
 * REST provider. The data callback then hands that payload, with the info it was given, to the
 * listener under EDictionary.PRESETS.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsInfo;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsInvestData;

import retrofit.client.Response;

public class PresetCallBackSegment {

    /**
     * PresentDataCallBack class to process result when we get Presets data.
     *
     */
    public static class PresentDataCallBack extends BaseCallback<PresetsInvestData> {
        @Override
        public void success(Object o, Response response) {
            // Relies on the listener set through config() by the info callback; info is the nested
            // info given to setInfo there, not something read from this response.
            listener.successCome(new NetworkStatus(), o, info, EDictionary.PRESETS);
        }

    }

    /**
     * PresetInfoCallBack class to process result when we get Presets info.
     *
     */
    public static class PresetInfoCallBack extends BaseCallback<PresetsInfo> {
        @Override
        public void success(Object o, Response response) {
            PresetsInfo result = (PresetsInfo) o;
            String presetsUID = PrefUtils.getDictPref().getPresetsUID().get();
            // A missing stored UID is treated like an outdated one
            boolean presetsUIDisEmpty = presetsUID == null || presetsUID.equals("");
            // Both flags are evaluated because the non-short-circuit | is used; a null stored UID
            // makes both true, and a matching non-empty UID makes both false.
            boolean presetsUIDNotEqualsToInfoUID = presetsUID == null || !presetsUID.equals(result.getUID());
            if (presetsUIDisEmpty | presetsUIDNotEqualsToInfoUID) {
                PresentDataCallBack callBack = new PresentDataCallBack();
                // The new callback gets this callback's listener, locale and REST provider, so its
                // result reaches the same listener.
                callBack.config().setListener(listener)
                        .setLocal(locale)
                        .setInfo(result.getInfo())
                        .setRestProvider(mRestProvider);
                LxLog.e("qa dictionaty url from callback!!!! ", mRestProvider.getUrl());
                mRestProvider.api().getPresetsInvestData(callBack);
            } else {
                // When the UIDs match, the listener is still told this dictionary succeeded, but
                // with null data and null info.
                if (listener != null)
                    listener.successCome(new NetworkStatus(), null, null, EDictionary.PRESETS);
            }
        }

    }
}
