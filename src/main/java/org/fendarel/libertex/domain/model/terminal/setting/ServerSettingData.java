/*
 * Gson model of a server settings response: the inherited Info block plus a single ServerSetting
 * object under "Data".
 */
package org.fendarel.libertex.domain.model.terminal.setting;

import com.google.gson.annotations.SerializedName;

public class ServerSettingData extends ServerSettingsInfo {

    @SerializedName("Data")
    private ServerSetting data;

    public ServerSetting getData() {
        return data;
    }

    /**
     * Returns the Info UID, or null when there is no Info, matching the inherited method.
     */
    @Override
    public String getUID() {
        return getInfo() != null ? getInfo().getUID() : null;
    }
}
