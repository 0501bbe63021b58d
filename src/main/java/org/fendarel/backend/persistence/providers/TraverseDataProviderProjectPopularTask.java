package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.instrument.PopularResult;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectPopular, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProviderProjectPopularTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final PopularResult[] popularResultArr;
    private final String str;

    private TraverseDataProviderProjectPopularTask(TraverseDataProvider provider, PopularResult[] popularResultArr, String str) {
        this.provider = provider;
        this.popularResultArr = popularResultArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, PopularResult[] popularResultArr, String str) {
        return new TraverseDataProviderProjectPopularTask(provider, popularResultArr, str);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, PopularResult[] popularResultArr, String str) {
        return new TraverseDataProviderProjectPopularTask(provider, popularResultArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectPopular(this.popularResultArr, this.str);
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
