/*
 * Refreshes the server settings dictionary. ServerSettingInfoCallBack compares the UID in the
 * settings info with the one stored in dictionary preferences. If the stored value is null, empty
 * or differs, it requests the settings data through the REST provider with a new
 * ServerSettingDataCallBack. That callback forwards the received object and its configured info to
 * the listener under EDictionary.SERVER_SETTING. With matching UIDs, the listener receives null
 * data and info instead.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingData;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingsInfo;

import retrofit.client.Response;

public class ServerSettingCallBackSegment {

    /**
     * ServerSettingDataCallBack class to process result when we get server settings data.
     *
     */
    public static class ServerSettingDataCallBack extends BaseCallback<ServerSettingData> {
        @Override
        public void success(Object o, Response response) {
            // Relies on the listener having been set by the info callback; info holds the nested
            // info from the settings info response.
            listener.successCome(new NetworkStatus(), o, info, EDictionary.SERVER_SETTING);
        }

    }

    /**
     * ServerSettingInfoCallBack class to process result when we get server settings info.
     *
     */
    public static class ServerSettingInfoCallBack extends BaseCallback<ServerSettingsInfo> {
        @Override
        public void success(Object o, Response response) {
            ServerSettingsInfo result = (ServerSettingsInfo) o;
            String serverSettingUID = PrefUtils.getDictPref().getServerSettingUID().get();
            // A missing stored UID is treated like an outdated one
            boolean serverSettingUIDisEmpty = serverSettingUID == null || serverSettingUID.equals("");
            // Example: a stored UID matching result.getUID() leaves both flags false and the else
            // branch runs; any other non-empty stored value sets only the second flag, which is
            // enough to refetch.
            boolean serverSettingUIDNotEqualsToInfoUID = serverSettingUID == null || !serverSettingUID.equals(result.getUID());
            if (serverSettingUIDisEmpty | serverSettingUIDNotEqualsToInfoUID) {
                ServerSettingDataCallBack callBack = new ServerSettingDataCallBack();
                callBack.config().setListener(listener)
                        .setLocal(serverSettingUID)
                        .setInfo(result.getInfo());
                LxLog.e("qa dictionaty url from callback!!!! ", mRestProvider.getUrl());
                mRestProvider.api().getServerSettingData(callBack);
            } else {
                // A null listener skips the report entirely, so no success is signalled for this
                // dictionary in that case.
                if (listener != null)
                    listener.successCome(new NetworkStatus(), null, null, EDictionary.SERVER_SETTING);
            }

        }

    }
}
