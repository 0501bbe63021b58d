package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.instrument.PopularResult;

/**
 * Task tied to one provider and one array. supply() passes the array to readPopular by reference, so
 * changes made to its elements before supply() runs are seen.
 */
final class TraverseDataProviderReadPopularTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final PopularResult[] popularResultArr;

    private TraverseDataProviderReadPopularTask(TraverseDataProvider provider, PopularResult[] popularResultArr) {
        this.provider = provider;
        this.popularResultArr = popularResultArr;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, PopularResult[] popularResultArr) {
        return new TraverseDataProviderReadPopularTask(provider, popularResultArr);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, PopularResult[] popularResultArr) {
        return new TraverseDataProviderReadPopularTask(provider, popularResultArr);
    }

    @Override
    public void supply() {
        try {
            this.provider.readPopular(this.popularResultArr);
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
