package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingData;

/**
 * Task tied to one provider and one array. supply() passes the array to readServerSetting by reference, so
 * changes made to its elements before supply() runs are seen.
 */
final class TraverseDataProviderReadServerSettingTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final ServerSettingData[] serverSettingDataArr;

    private TraverseDataProviderReadServerSettingTask(TraverseDataProvider provider, ServerSettingData[] serverSettingDataArr) {
        this.provider = provider;
        this.serverSettingDataArr = serverSettingDataArr;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, ServerSettingData[] serverSettingDataArr) {
        return new TraverseDataProviderReadServerSettingTask(provider, serverSettingDataArr);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, ServerSettingData[] serverSettingDataArr) {
        return new TraverseDataProviderReadServerSettingTask(provider, serverSettingDataArr);
    }

    @Override
    public void supply() {
        try {
            this.provider.readServerSetting(this.serverSettingDataArr);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped through rethrow, which never returns
            // to this method.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
