package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.countries.CountriesData;

/**
 * Task that runs the provider's readCountries on the captured countries array when supplied. It keeps
 * the reference it was given, so later writes to that array are seen.
 */
final class TraverseDataProviderReadCountriesTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final CountriesData[] countries;

    private TraverseDataProviderReadCountriesTask(TraverseDataProvider provider, CountriesData[] countries) {
        this.provider = provider;
        this.countries = countries;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, CountriesData[] countries) {
        return new TraverseDataProviderReadCountriesTask(provider, countries);
    }

    /**
     * Each call builds a new task; nothing is cached.
     */
    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, CountriesData[] countries) {
        return new TraverseDataProviderReadCountriesTask(provider, countries);
    }

    @Override
    public void supply() {
        // Any throwable, checked or not, leaves supply() as is, without wrapping.
        try {
            this.provider.readCountries(this.countries);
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
