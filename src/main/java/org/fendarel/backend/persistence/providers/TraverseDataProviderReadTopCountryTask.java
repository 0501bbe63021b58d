package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.countries.TopCountryDataResult;

/**
 * Task that runs the provider's readTopCountry on the captured results array when supplied. It keeps
 * the reference it was given, so later writes to that array are seen.
 */
final class TraverseDataProviderReadTopCountryTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final TopCountryDataResult[] results;

    private TraverseDataProviderReadTopCountryTask(TraverseDataProvider provider, TopCountryDataResult[] results) {
        this.provider = provider;
        this.results = results;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, TopCountryDataResult[] results) {
        return new TraverseDataProviderReadTopCountryTask(provider, results);
    }

    /**
     * Each call builds a new task; nothing is cached.
     */
    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, TopCountryDataResult[] results) {
        return new TraverseDataProviderReadTopCountryTask(provider, results);
    }

    @Override
    public void supply() {
        // Any throwable, checked or not, leaves supply() as is, without wrapping.
        try {
            this.provider.readTopCountry(this.results);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through supply()
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
