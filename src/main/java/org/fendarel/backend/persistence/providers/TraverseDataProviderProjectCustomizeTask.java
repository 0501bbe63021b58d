package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectCustomize, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProviderProjectCustomizeTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final CustomizeData[] customizeDataArr;
    private final String str;

    private TraverseDataProviderProjectCustomizeTask(TraverseDataProvider provider, CustomizeData[] customizeDataArr, String str) {
        this.provider = provider;
        this.customizeDataArr = customizeDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, CustomizeData[] customizeDataArr, String str) {
        return new TraverseDataProviderProjectCustomizeTask(provider, customizeDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, CustomizeData[] customizeDataArr, String str) {
        return new TraverseDataProviderProjectCustomizeTask(provider, customizeDataArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectCustomize(this.customizeDataArr, this.str);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped through rethrow. rethrow never
            // returns, so this throw itself never runs.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
