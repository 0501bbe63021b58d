/*
 * Wraps one TraverseDataProvider as a Runnable, so its obtainFeature can be queued as a task; each
 * forProvider call builds a new task.
 */
package org.fendarel.backend.persistence.providers;

final class TraverseDataProviderObtainFeatureTask implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProviderObtainFeatureTask(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable create(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainFeatureTask(provider);
    }

    public static Runnable forProvider(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainFeatureTask(provider);
    }

    @Override
    public void run() {
        // Nothing is caught here, so an exception from obtainFeature reaches whoever runs the
        // task.
        this.provider.obtainFeature();
    }
}
