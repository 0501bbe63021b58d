package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.countries.TopCountryDataResult;

/**
 * Task that runs the provider's projectTopCountry with the captured results array and string. It keeps
 * the array reference it was given, so later writes to that array are seen.
 */
final class TraverseDataProviderProjectTopCountryTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final TopCountryDataResult[] results;
    private final String value;

    private TraverseDataProviderProjectTopCountryTask(TraverseDataProvider provider, TopCountryDataResult[] results, String value) {
        this.provider = provider;
        this.results = results;
        this.value = value;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, TopCountryDataResult[] results, String value) {
        return new TraverseDataProviderProjectTopCountryTask(provider, results, value);
    }

    /**
     * Each call builds a new task; nothing is cached.
     */
    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, TopCountryDataResult[] results, String value) {
        return new TraverseDataProviderProjectTopCountryTask(provider, results, value);
    }

    @Override
    public void supply() {
        // Any throwable, checked or not, leaves supply() as is, without wrapping.
        try {
            this.provider.projectTopCountry(this.results, this.value);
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
