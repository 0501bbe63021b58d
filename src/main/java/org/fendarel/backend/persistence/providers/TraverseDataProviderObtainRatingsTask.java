/*
 * Wraps one TraverseDataProvider as a Runnable, so its obtainRatings can be queued as a task; each
 * forProvider call builds a new task.
 */
package org.fendarel.backend.persistence.providers;

final class TraverseDataProviderObtainRatingsTask implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProviderObtainRatingsTask(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable create(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainRatingsTask(provider);
    }

    public static Runnable forProvider(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainRatingsTask(provider);
    }

    @Override
    public void run() {
        // Nothing is caught here, so an exception from obtainRatings reaches whoever runs the
        // task.
        this.provider.obtainRatings();
    }
}
