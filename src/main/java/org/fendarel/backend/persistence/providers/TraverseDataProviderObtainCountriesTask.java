/*
 * Wraps one TraverseDataProvider as a Runnable, so its obtainCountries can be queued as a task;
 * each forProvider call builds a new task.
 */
package org.fendarel.backend.persistence.providers;

final class TraverseDataProviderObtainCountriesTask implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProviderObtainCountriesTask(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable create(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainCountriesTask(provider);
    }

    public static Runnable forProvider(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainCountriesTask(provider);
    }

    @Override
    public void run() {
        // Nothing is caught here, so an exception from obtainCountries reaches whoever runs the
        // task.
        this.provider.obtainCountries();
    }
}
