package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.presets.PresetsInvestData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectPresets, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProviderProjectPresetsTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final PresetsInvestData[] presetsInvestDataArr;
    private final String str;

    private TraverseDataProviderProjectPresetsTask(TraverseDataProvider provider, PresetsInvestData[] presetsInvestDataArr, String str) {
        this.provider = provider;
        this.presetsInvestDataArr = presetsInvestDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, PresetsInvestData[] presetsInvestDataArr, String str) {
        return new TraverseDataProviderProjectPresetsTask(provider, presetsInvestDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, PresetsInvestData[] presetsInvestDataArr, String str) {
        return new TraverseDataProviderProjectPresetsTask(provider, presetsInvestDataArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectPresets(this.presetsInvestDataArr, this.str);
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
