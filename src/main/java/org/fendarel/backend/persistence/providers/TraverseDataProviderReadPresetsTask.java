package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.presets.PresetsInvestData;

/**
 * Task tied to one provider and one array. supply() passes the array to readPresets by reference,
 * so changes made to its elements before supply() runs are seen.
 */
final class TraverseDataProviderReadPresetsTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final PresetsInvestData[] presetsInvestDataArr;

    private TraverseDataProviderReadPresetsTask(TraverseDataProvider provider, PresetsInvestData[] presetsInvestDataArr) {
        this.provider = provider;
        this.presetsInvestDataArr = presetsInvestDataArr;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, PresetsInvestData[] presetsInvestDataArr) {
        return new TraverseDataProviderReadPresetsTask(provider, presetsInvestDataArr);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, PresetsInvestData[] presetsInvestDataArr) {
        return new TraverseDataProviderReadPresetsTask(provider, presetsInvestDataArr);
    }

    @Override
    public void supply() {
        try {
            this.provider.readPresets(this.presetsInvestDataArr);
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
