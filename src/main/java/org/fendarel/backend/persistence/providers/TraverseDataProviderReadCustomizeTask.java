package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;

/**
 * Task tied to one provider and one array. supply() passes the array to readCustomize by reference,
 * so changes made to its elements before supply() runs are seen.
 */
final class TraverseDataProviderReadCustomizeTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final CustomizeData[] customizeDataArr;

    private TraverseDataProviderReadCustomizeTask(TraverseDataProvider provider, CustomizeData[] customizeDataArr) {
        this.provider = provider;
        this.customizeDataArr = customizeDataArr;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, CustomizeData[] customizeDataArr) {
        return new TraverseDataProviderReadCustomizeTask(provider, customizeDataArr);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, CustomizeData[] customizeDataArr) {
        return new TraverseDataProviderReadCustomizeTask(provider, customizeDataArr);
    }

    @Override
    public void supply() {
        try {
            this.provider.readCustomize(this.customizeDataArr);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped through rethrow, which never
            // returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
