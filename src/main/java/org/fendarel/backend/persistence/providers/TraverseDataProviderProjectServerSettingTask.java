package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectServerSetting, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProviderProjectServerSettingTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final ServerSettingData[] serverSettingDataArr;
    private final String str;

    private TraverseDataProviderProjectServerSettingTask(TraverseDataProvider provider, ServerSettingData[] serverSettingDataArr, String str) {
        this.provider = provider;
        this.serverSettingDataArr = serverSettingDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, ServerSettingData[] serverSettingDataArr, String str) {
        return new TraverseDataProviderProjectServerSettingTask(provider, serverSettingDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, ServerSettingData[] serverSettingDataArr, String str) {
        return new TraverseDataProviderProjectServerSettingTask(provider, serverSettingDataArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectServerSetting(this.serverSettingDataArr, this.str);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped through rethrow. rethrow never
            // returns, so this throw statement itself never runs.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
