package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.countries.CountriesData;

/**
 * Task that runs the provider's projectCountries with the captured countries array and string. It keeps
 * the array reference it was given, so later writes to that array are seen.
 */
final class TraverseDataProviderProjectCountriesTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final CountriesData[] countries;
    private final String value;

    private TraverseDataProviderProjectCountriesTask(TraverseDataProvider provider, CountriesData[] countries, String value) {
        this.provider = provider;
        this.countries = countries;
        this.value = value;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, CountriesData[] countries, String value) {
        return new TraverseDataProviderProjectCountriesTask(provider, countries, value);
    }

    /**
     * Each call builds a new task; nothing is cached.
     */
    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, CountriesData[] countries, String value) {
        return new TraverseDataProviderProjectCountriesTask(provider, countries, value);
    }

    @Override
    public void supply() {
        // Any throwable, checked or not, leaves supply() as is, without wrapping.
        try {
            this.provider.projectCountries(this.countries, this.value);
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
